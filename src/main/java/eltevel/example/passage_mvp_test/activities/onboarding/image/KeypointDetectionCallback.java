package eltevel.example.passage_mvp_test.activities.onboarding.image;

import org.opencv.core.Mat;

import eltevel.camera.alpha.frame.MatCallback;

/**
 * Detects keypoints in each frame and gives at most the first 30 to the overlay view.
 */
class KeypointDetectionCallback implements MatCallback {
    final CaptureActivity activity;

    KeypointDetectionCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMat(Mat frame) {
        activity.frameMat = new org.opencv.core.f();
        activity.featureDetector.a(frame, activity.frameMat);

        org.opencv.features2d.a_2[] keypoints = activity.frameMat.k();
        // Caps the overlay at 30 points; with fewer, all are kept, e.g. 12 found gives 12.
        int maxNumKeyPoints = Math.min(30, keypoints.length);
        org.opencv.features2d.a_2[] results = new org.opencv.features2d.a_2[maxNumKeyPoints];
        for (int i = 0; i <= maxNumKeyPoints; i++) {
            if (i < maxNumKeyPoints) {
                results[i] = keypoints[i];
            }
        }
        activity.keypointsView.keypoints = results;
    }
}
