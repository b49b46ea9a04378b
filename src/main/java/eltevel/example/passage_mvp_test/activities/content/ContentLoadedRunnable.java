package eltevel.example.passage_mvp_test.activities.content;

/* package */ class ContentLoadedRunnable implements Runnable {
    final ContentActivity activity;

    /* package */ ContentLoadedRunnable(ContentActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the info card closes, and clears busy so another card can be opened.
     */
    public void run() {
        this.activity.runOnUiThread(new SetupOverlayRunnable(this));
        this.activity.busy = false;
    }
}
