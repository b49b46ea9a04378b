/*
 * Makes the login capture frame square by setting its layout height to its measured width, then
 * sets the camera view's output options from StateManager's frame format and size.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.widget.FrameLayout;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;

class CaptureLayoutRunnable implements Runnable{
    final LoginActivity activity;
    CaptureLayoutRunnable(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void run(){
        final FrameLayout frame = (FrameLayout) activity.findViewById(R.id.capture_frame_login);
        final FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) frame.getLayoutParams();
        // The measured width is 0 until a layout pass has run; a width of 720 gives a height of
        // 720.
        final int width = frame.getMeasuredWidth();
        layoutParams.height = width;
        frame.setLayoutParams(layoutParams);
        activity.cameraView.setOutputOptions(StateManager.frameFormat, 100, StateManager.frameSize);
    }
}
