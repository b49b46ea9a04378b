/*
 * Starts the success padlock sequence on VerifyCaptureActivity. It stops any animation on the lock
 * icon, shows the padlock container, and 150 ms later runs LockTranslateAnimationRunnable.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import eltevel.example.passage_mvp_test.R;

class LockIconAnimationRunnable implements Runnable {
    final VerifyCaptureActivity activity;

    LockIconAnimationRunnable(VerifyCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageView lockView = (ImageView) activity.findViewById(R.id.login_success_lock);
        lockView.clearAnimation();
        ((FrameLayout) activity.findViewById(R.id.success_padlock)).setVisibility(View.VISIBLE);
        // show the padlock container, then animate the lock icon
        Handler animationHandler = new Handler();
        Runnable animationRunnable = new LockTranslateAnimationRunnable(this, lockView);
        animationHandler.postDelayed(animationRunnable, 150);
    }
}
