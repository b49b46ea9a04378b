/*
 * Cancel button of the delete dialog: closes the dialog without sending any request.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final InfoCard card;

    DismissDialogListener(InfoCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.deleteDialog.cancel();
    }
}
