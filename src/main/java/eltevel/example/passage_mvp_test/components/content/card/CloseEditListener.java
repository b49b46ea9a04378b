/*
 * Click handler that EditModeUiRunnable puts on the floating button during editing; a tap leaves
 * edit mode through InfoCard.setEditMode(false).
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.View;

class CloseEditListener implements View.OnClickListener {
    final EditModeUiRunnable uiRunnable;

    CloseEditListener(EditModeUiRunnable uiRunnable) {
        this.uiRunnable = uiRunnable;
    }

    @Override
    public void onClick(View v) {
        this.uiRunnable.card.setEditMode(false);
    }
}
