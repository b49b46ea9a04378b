/*
 * Shows a short "account updated" toast; InfoCard.onUpdateResponse posts it after edit mode ends.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.widget.Toast;

class UpdatedToastRunnable implements Runnable {
    final InfoCard card;

    UpdatedToastRunnable(InfoCard infoCard) {
        card = infoCard;
    }

    @Override
    public void run() {
        Toast.makeText(this.card.activity, "account updated", Toast.LENGTH_SHORT).show();
    }
}
