/*
 * Re-enables the activity's floating button on the UI thread once the first decrypted password has
 * filled the card.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import eltevel.example.passage_mvp_test.R;

class EnableButtonRunnable implements Runnable {
    final InfoCard card;

    EnableButtonRunnable(InfoCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.activity.findViewById(R.id.button).setEnabled(true);
    }
}
