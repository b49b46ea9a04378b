/*
 * Slides the lock image 60 pixels up over 300 ms and keeps it there. After 350 ms,
 * AfterSlideRunnable either opens content or marks the slide as done.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

class SlideLockRunnable implements Runnable {
    final ImageView lockView;
    final ShowPadlockRunnable owner;

    SlideLockRunnable(ShowPadlockRunnable owner, ImageView lockView){
        this.owner = owner;
        this.lockView = lockView;
    }

    @Override
    public void run() {
        // A tension of 4 makes the lock dip backward before it rises.
        final AnticipateInterpolator interpolator = new AnticipateInterpolator(4f);
        final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -60.0f);
        translateAnimation.setDuration(300L);
        translateAnimation.setFillEnabled(true);
        // Fill-after keeps the lock at -60 after the animation ends instead of snapping back.
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(interpolator);
        lockView.startAnimation(translateAnimation);
        // 350 ms is 50 ms past the 300 ms animation, so the next step starts once the slide is
        // over.
        new Handler().postDelayed(new AfterSlideRunnable(this), 350);
    }
}
