/*
 * Confirm button of the delete dialog: sends the delete request for the card's current entry, then
 * closes the dialog.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {

    final InfoCard card;

    DeleteConfirmListener(InfoCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.deleteEntry(card.entry.entryId);
        card.deleteDialog.cancel();
    }
}
