/*
 * Value-request callback for the secret field; when run, it posts an EmptyRunnable to the UI
 * thread.
 */
package eltevel.example.passage_mvp_test.components.content.card;

class PostRunnable implements Runnable {

    final InfoCard card;

    PostRunnable(InfoCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.activity.runOnUiThread(new EmptyRunnable(this));
    }
}
