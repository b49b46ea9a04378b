/*
 * First stage of LoadingOverlay.show, which runs on the UI thread.
 */
package eltevel.example.passage_mvp_test.components.shared;

import android.os.Handler;

final class ShowOverlayTask implements Runnable {

    final LoadingOverlay owner;

    ShowOverlayTask(LoadingOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // wait a few ms before showing the overlay
        Handler handler = new Handler();
        // A Handler created here belongs to the UI thread's looper, so the display runs 10 ms
        // later on that thread.
        handler.postDelayed(new ShowOverlayDelayTask(this), 10);
    }
}
