/*
 * Shows a short "invalid input" toast; InfoCard.saveEntry posts it to the UI thread when the form
 * fails validation.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.widget.Toast;

class InvalidInputToastRunnable implements Runnable {
    final InfoCard card;

    InvalidInputToastRunnable(InfoCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        Toast.makeText(this.card.activity, "invalid input", Toast.LENGTH_SHORT).show();
    }
}
