package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.view.MotionEvent;
import android.view.View;

/**
 * Every touch event, not just a tap, calls proceed and is consumed, so one gesture can call it
 * more than once.
 */
class FailedProceedTouchListener implements View.OnTouchListener {
    final FailedImageAcivity activity;

    FailedProceedTouchListener(FailedImageAcivity acivity) {
        this.activity = acivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.proceed(null);
        return true;
    }
}
