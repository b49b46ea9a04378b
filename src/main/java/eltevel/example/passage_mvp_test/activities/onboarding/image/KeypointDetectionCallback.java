/*
 * Runs OpenCV feature detection on each camera frame. It keeps the full keypoint set on the
 * activity and hands at most the first 30 points to the keypoints overlay view.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import org.opencv.core.Mat;

import eltevel.camera.alpha.frame.MatCallback;

class KeypointDetectionCallback implements MatCallback {
    final CaptureActivity activity;

    KeypointDetectionCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMat(Mat frame) {
        // The previous frame's keypoints are released before they are replaced.
        if (activity.keypointMat != null) {
            activity.keypointMat.release();
        }
        activity.keypointMat = new org.opencv.core.MatOfKeyPoint();
        activity.featureDetector.detect(frame, activity.keypointMat);

        org.opencv.core.KeyPoint[] keypoints = activity.keypointMat.toArray();
        // For example, 45 detected points give 30 results and 12 give 12. The loop's final pass,
        // at i equal to maxNumKeyPoints, writes nothing.
        int maxNumKeyPoints = Math.min(30, keypoints.length);
        org.opencv.core.KeyPoint[] results = new org.opencv.core.KeyPoint[maxNumKeyPoints];
        for (int i = 0; i <= maxNumKeyPoints; i++) {
            if (i < maxNumKeyPoints) {
                results[i] = keypoints[i];
            }
        }
        // The view's array is replaced as a whole on every frame.
        activity.keypointsView.keyPoints = results;
    }
}
