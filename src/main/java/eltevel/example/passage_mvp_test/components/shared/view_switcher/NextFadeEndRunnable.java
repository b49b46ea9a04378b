package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.util.Log;

/**
 * Last forward step: moves the shared video into the new page, fades that page's overlay out if it
 * has one, and clears animating so clicks are accepted again.
 */
class NextFadeEndRunnable implements Runnable {
    final NextSwapRunnable swapRunnable;
    NextFadeEndRunnable(NextSwapRunnable swapRunnable) {
        this.swapRunnable = swapRunnable;
    }

    @Override
    public void run() {
        swapRunnable.listener.switcher.loadVideo(swapRunnable.toIndex);

        if(swapRunnable.toOverlay != null) {
            Log.d("view switcher", "old fade  overlay fade out");
            swapRunnable.toOverlay.startAnimation(swapRunnable.listener.switcher.fadeOut);
        }

        swapRunnable.listener.switcher.animating = false;
    }
}
