/*
 * Posted to the UI thread by PostRunnable; its run method does nothing.
 */
package eltevel.example.passage_mvp_test.components.content.card;

class EmptyRunnable implements Runnable {
    final PostRunnable postRunnable;

    EmptyRunnable(PostRunnable postRunnable) {
        this.postRunnable = postRunnable;
    }

    @Override
    public void run() {
    }
}
