package eltevel.example.passage_mvp_test.activities.login;

import android.util.Log;

import eltevel.camera.alpha.frame.ByteFrameCallback;

class ByteFrameListener implements ByteFrameCallback {
    final LoginActivity activity;

    ByteFrameListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFrame(byte[] data) {
        // Frames go to the presenter only after the caption is shown and before success. Each
        // frame carries the camera's processing time.
        if (!activity.success && activity.captionShown) {
            Log.d(LoginActivity.TAG, "################################################################");
            activity.recognisePresenter.recognise(
                    activity.cameraView.getProcessingTime(),
                    data);
        }
    }
}
