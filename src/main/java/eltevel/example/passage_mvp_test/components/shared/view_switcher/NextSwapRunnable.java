/*
 * Second step of a forward switch, posted by NextClickListener. It slides the old page out to the
 * left and the new page in from the right, detaches the video from the old page, and posts
 * NextFadeEndRunnable 200 ms later.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

class NextSwapRunnable implements Runnable {
    final NextClickListener listener;
    final int fromIndex;
    final int toIndex;
    final ImageView toOverlay;
    NextSwapRunnable(NextClickListener listener, int from, int to, ImageView toOverlay) {
        this.listener = listener;
        this.fromIndex = from;
        this.toIndex = to;
        this.toOverlay = toOverlay;
    }

    @Override
    public void run() {

        listener.switcher.views[fromIndex].startAnimation(listener.switcher.slideOutLeft);
        listener.switcher.views[toIndex].startAnimation(listener.switcher.slideInRight);

        // Both pages are visible during the slide; the old page ends up off screen because
        // slideOutLeft fills after.
        listener.switcher.views[fromIndex].setVisibility(View.VISIBLE);
        listener.switcher.views[toIndex].setVisibility(View.VISIBLE);

        listener.switcher.removeVideo(fromIndex);

        new Handler().postDelayed(new NextFadeEndRunnable(this), 200);
    }
}
