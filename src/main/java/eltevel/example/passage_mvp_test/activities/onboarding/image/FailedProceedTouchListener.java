package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.view.MotionEvent;
import android.view.View;

/**
 * Every touch event is consumed; only the end of the gesture calls proceed, so one tap opens one
 * screen.
 */
class FailedProceedTouchListener implements View.OnTouchListener {
    final FailedImageAcivity activity;

    FailedProceedTouchListener(FailedImageAcivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            activity.proceed(null);
        return true;
    }
}
