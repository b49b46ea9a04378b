/*
 * Fades out the overlay of the page reached by a backward switch; PrevFadeEndRunnable posts it
 * with runOnUiThread.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

class PrevOverlayRunnable implements Runnable {
    final PrevFadeEndRunnable fadeEndRunnable;
    PrevOverlayRunnable(PrevFadeEndRunnable fadeEndRunnable) {
        this.fadeEndRunnable = fadeEndRunnable;
    }
    @Override
    public void run() {
        fadeEndRunnable.swapRunnable.toOverlay.startAnimation(fadeEndRunnable.swapRunnable.listener.switcher.fadeOut);
    }
}
