/*
 * Runs on the UI thread after LoadingOverlay.hide posts it. It removes the overlay from the layout
 * and stops it from taking clicks.
 */
package eltevel.example.passage_mvp_test.components.shared;

import android.view.View;

final class HideOverlayTask implements Runnable {

    private final LoadingOverlay owner;

    HideOverlayTask(LoadingOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.overlay.setVisibility(View.GONE);
        owner.overlay.setClickable(false);
    }
}
