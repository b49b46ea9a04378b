/*
 * Slides the lock icon up 60 pixels over 500 ms with a strong anticipate curve and keeps it at the
 * end position. About 50 ms after the animation finishes, it runs AnimationEndRunnable.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.os.Handler;
import android.util.Log;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

class LockTranslateAnimationRunnable implements Runnable {
    final LockIconAnimationRunnable parent;
    final ImageView lockView;

    LockTranslateAnimationRunnable(LockIconAnimationRunnable lockIconAnimationRunnable, ImageView lockView) {
        this.parent = lockIconAnimationRunnable;
        this.lockView = lockView;
    }

    @Override
    public void run() {
        // A tension of 4 makes the icon dip down noticeably before it moves up.
        AnticipateInterpolator interpolator = new AnticipateInterpolator(4);
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, -60);
        animation.setDuration(500);
        animation.setFillEnabled(true);
        // Fill-after keeps the icon at -60 once the animation finishes instead of letting it snap
        // back.
        animation.setFillAfter(true);
        animation.setInterpolator(interpolator);
        lockView.startAnimation(animation);
        Log.d(VerifyCaptureActivity.TAG, "start animation");
        Handler animationEndHandler = new Handler();
        Runnable animationEndRunnable = new AnimationEndRunnable(this);
        // 550 ms is the 500 ms animation duration plus a 50 ms margin.
        animationEndHandler.postDelayed(animationEndRunnable, 550);
    }
}
