/*
 * Turns touches on the capture view into login steps: a press starts capture and a release reports
 * a failed login.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.view.MotionEvent;
import android.view.View;

class CaptureTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    CaptureTouchListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            // The event is consumed whether or not startCapture succeeds.
            if (!activity.startCapture()){
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP){
            activity.onLoginFailed();
        }
        return true;
    }
}
