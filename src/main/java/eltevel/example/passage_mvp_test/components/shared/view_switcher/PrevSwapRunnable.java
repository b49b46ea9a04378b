/*
 * Second step of a backward switch, posted by PrevClickListener. It slides the old page out to the
 * right and the target page in from the left, detaches the video from the old page, and posts
 * PrevFadeEndRunnable 200 ms later.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

class PrevSwapRunnable implements Runnable {
    final PrevClickListener listener;
    final int fromIndex;
    final int toIndex;
    final ImageView toOverlay;
    PrevSwapRunnable(PrevClickListener listener, int from, int to, ImageView toOverlay) {
        this.listener = listener;
        this.fromIndex = from;
        this.toIndex = to;
        this.toOverlay = toOverlay;
    }

    @Override
    public void run() {
        listener.switcher.views[fromIndex].startAnimation(listener.switcher.slideOutRight);
        listener.switcher.views[toIndex].startAnimation(listener.switcher.slideInLeft);
        listener.switcher.views[fromIndex].setVisibility(View.VISIBLE);
        listener.switcher.views[toIndex].setVisibility(View.VISIBLE);

        // Must run before the fade-end runnable's loadVideo, which adds the same VideoView to the
        // target page.
        listener.switcher.removeVideo(fromIndex);

        new Handler().postDelayed(new PrevFadeEndRunnable(this), 200);
    }
}
