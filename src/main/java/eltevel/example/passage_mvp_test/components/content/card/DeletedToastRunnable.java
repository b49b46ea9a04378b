/*
 * Shows a short "account deleted" toast; InfoCard.onDeleteResponse posts it to the UI thread after
 * hiding the card.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.widget.Toast;

class DeletedToastRunnable implements Runnable {

    final InfoCard card;

    DeletedToastRunnable(InfoCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        Toast.makeText(card.activity, "account deleted", Toast.LENGTH_SHORT).show();
    }
}
