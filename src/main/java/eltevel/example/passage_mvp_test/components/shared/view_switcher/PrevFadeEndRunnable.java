/*
 * Final step of a backward switch. It loads the video into the page now shown, fades that page's
 * overlay out on the UI thread if the page has one, and clears animating so clicks are accepted
 * again.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.util.Log;

class PrevFadeEndRunnable implements Runnable {
    final PrevSwapRunnable swapRunnable;
    PrevFadeEndRunnable(PrevSwapRunnable swapRunnable) {
        this.swapRunnable = swapRunnable;
    }

    @Override
    public void run() {
        Log.d("view switcher", "onBack new position " + swapRunnable.toIndex);

        swapRunnable.listener.switcher.loadVideo(swapRunnable.toIndex);

        if(swapRunnable.toOverlay != null) {
            Log.d("view switcher", "old fade  overlay fade out");
            swapRunnable.listener.switcher.activity.runOnUiThread(new PrevOverlayRunnable(this));
        }

        swapRunnable.listener.switcher.animating = false;
    }
}
