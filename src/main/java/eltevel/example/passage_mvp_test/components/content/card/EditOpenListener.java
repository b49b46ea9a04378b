/*
 * Floating-button handler set by EditModeUiRunnable in view mode; a tap asks the card to enter
 * edit mode again.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.View;

class EditOpenListener implements View.OnClickListener {
    final EditModeUiRunnable uiRunnable;

    EditOpenListener(EditModeUiRunnable uiRunnable) {
        this.uiRunnable = uiRunnable;
    }

    @Override
    public void onClick(View v) {
        uiRunnable.card.setEditMode(true);
    }
}
