/*
 * Second stage of LoadingOverlay.show, which runs after the short delay.
 */
package eltevel.example.passage_mvp_test.components.shared;

import android.view.View;

final class ShowOverlayDelayTask implements Runnable {

    private final ShowOverlayTask showTask;

    ShowOverlayDelayTask(ShowOverlayTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public void run() {
        // visible is checked again so that a hide during the delay cancels the show. If it is
        // still true, the overlay is shown, catches clicks and is raised above its siblings.
        if (showTask.owner.visible) {
            showTask.owner.overlay.setVisibility(View.VISIBLE);
            showTask.owner.overlay.setClickable(true);
            showTask.owner.overlay.bringToFront();
        }
    }
}
