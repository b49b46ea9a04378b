/*
 * Posts the overlay-hiding step to the UI thread and clears the activity's busy flag.
 */
package eltevel.example.passage_mvp_test.activities.content;

/* package */ class CardHiddenRunnable implements Runnable {
    final ContentActivity activity;

    /* package */ CardHiddenRunnable(ContentActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the info card closes, and clears busy so another card can be opened.
     */
    public void run() {
        this.activity.runOnUiThread(new HideOverlayRunnable(this));
        // Cleared right after posting, so when this runs off the UI thread busy can be false
        // before the overlay is actually hidden.
        this.activity.busy = false;
    }
}
