/*
 * Applies edit or view mode to the info card's views on the UI thread. InfoCard.updateEditUi posts
 * one each time setEditMode changes mode, and InitCardRunnable requests one in view mode when a
 * card opens. It shows the login and copy controls or the save and delete texts, adjusts the
 * secret field, and swaps the floating button's icon and click handler so the next tap toggles the
 * mode back.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.utils.CommonUtils;

class EditModeUiRunnable implements Runnable {

    final InfoCard card;
    final Boolean editing;

    EditModeUiRunnable(InfoCard card, Boolean editing) {
        this.card = card;
        this.editing = editing;
    }


    @Override
    public void run() {
        // viewModeVisibility controls the view-mode controls and editModeVisibility the save and
        // delete texts; the two always hold opposite values.
        int viewModeVisibility = View.VISIBLE;
        int editModeVisibility = View.GONE;
        if (editing) {
            viewModeVisibility = View.GONE;
            editModeVisibility = View.VISIBLE;
        }
        TextView loginClickText = (TextView) card.cardContainer.findViewById(R.id.loginClickText);
        loginClickText.setVisibility(viewModeVisibility);
        ImageView copyToClipboardButton = (ImageView) card.cardContainer.findViewById(R.id.copyToClipboardButton);
        copyToClipboardButton.setVisibility(viewModeVisibility);
        if (editing) {
            // Editing reveals the secret and hides the field's icons, with the right padding set
            // to 20 dp; view mode shows the icons again and uses 82 dp.
            card.secretField.setRevealed(true);
            card.secretField.hideIcons();
            EditText secretField = (EditText) card.cardContainer.findViewById(R.id.domainSecretEdit);
            secretField.setPadding(0, secretField.getPaddingTop(), CommonUtils.dpToPx(card.activity, 20), secretField.getPaddingBottom());
            FloatingActionButton fb = (FloatingActionButton) card.activity.findViewById(R.id.button);
            fb.setIcon(R.drawable.ic_close);
            // Each mode installs the listener for the opposite change: CloseEditListener while
            // editing, EditOpenListener while viewing.
            fb.setOnClickListener(new CloseEditListener(this));
        } else {
            card.secretField.showIcons();
            EditText secretField = (EditText) card.cardContainer.findViewById(R.id.domainSecretEdit);
            secretField.setPadding(0, secretField.getPaddingTop(), CommonUtils.dpToPx(card.activity, 82), secretField.getPaddingBottom());
            // Label choice in view mode: the login label when isValidUrlInput accepts username,
            // password and domain, and the browser label when only the domain passes isValidUrl.
            // Otherwise the login text is hidden, even though viewModeVisibility made it visible
            // above.
            if (CommonUtils.isValidUrlInput(card.entry.username, card.entry.password, card.entry.domain)) {
                loginClickText.setText(card.activity.getString(R.string.login_label_login));
            } else {
                if (CommonUtils.isValidUrl(card.entry.domain)) {
                    loginClickText.setText(card.activity.getString(R.string.login_label_browser));
                } else {
                    loginClickText.setVisibility(View.GONE);
                }
            }
            FloatingActionButton fb = (FloatingActionButton) card.activity.findViewById(R.id.button);
            fb.setIcon(R.drawable.ic_edit);
            fb.setOnClickListener(new EditOpenListener(this));
        }
        card.cardContainer.findViewById(R.id.saveClickCopy).setVisibility(editModeVisibility);
        card.cardContainer.findViewById(R.id.deleteClickText).setVisibility(editModeVisibility);
    }
}
