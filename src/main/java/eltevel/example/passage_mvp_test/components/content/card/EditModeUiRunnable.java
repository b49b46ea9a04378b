package eltevel.example.passage_mvp_test.components.content.card;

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
        // 0 is View.VISIBLE and 8 is View.GONE. sa controls the view-mode controls and editSA the
        // save and delete texts; the two always hold opposite values.
        int sa = 0;
        int editSA = 8;
        if (editing) {
            sa = 8;
            editSA = 0;
        }
        TextView loginClickText = (TextView) card.cardContainer.findViewById(R.id.loginClickText);
        loginClickText.setVisibility(sa);
        ImageView copyToClipboardButton = (ImageView) card.cardContainer.findViewById(R.id.copyToClipboardButton);
        copyToClipboardButton.setVisibility(sa);
        if (editing) {
            card.secretField.setRevealed(true);
            card.secretField.hideIcons();
            EditText secretField = (EditText) card.cardContainer.findViewById(R.id.domainSecretEdit);
            // Uses 20 dp of right padding while the icons are hidden. View mode uses 82 dp to
            // leave room for them.
            secretField.setPadding(0, secretField.getPaddingTop(), CommonUtils.dpToPx(card.activity, 20), secretField.getPaddingBottom());
            FloatingActionButton fb = (FloatingActionButton) card.activity.findViewById(R.id.button);
            fb.setIcon(R.drawable.ic_close);
            // The same button closes edit mode while editing and opens it otherwise.
            fb.setOnClickListener(new CloseEditListener(this));
        } else {
            card.secretField.showIcons();
            EditText secretField2 = (EditText) card.cardContainer.findViewById(R.id.domainSecretEdit);
            secretField2.setPadding(0, secretField2.getPaddingTop(), CommonUtils.dpToPx(card.activity, 82), secretField2.getPaddingBottom());
            // Shows the login label when username, secret and domain pass isValidUrlInput, and the
            // browser label when only the domain is a valid URL. Otherwise the text is hidden.
            if (CommonUtils.isValidUrlInput(card.entry.username, card.entry.password, card.entry.domain)) {
                loginClickText.setText(card.activity.getString(R.string.login_label_login));
            } else {
                if (CommonUtils.isValidUrl(card.entry.domain)) {
                    loginClickText.setText(card.activity.getString(R.string.login_label_browser));
                } else {
                    loginClickText.setVisibility(8);
                }
            }
            FloatingActionButton fb2 = (FloatingActionButton) card.activity.findViewById(R.id.button);
            fb2.setIcon(R.drawable.ic_edit);
            fb2.setOnClickListener(new EditOpenListener(this));
        }
        ((TextView) card.cardContainer.findViewById(R.id.saveClickCopy)).setVisibility(editSA);
        ((TextView) card.cardContainer.findViewById(R.id.deleteClickText)).setVisibility(editSA);
    }
}
