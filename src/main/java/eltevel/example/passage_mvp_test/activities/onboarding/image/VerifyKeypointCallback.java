/*
 * Mat callback for the verify screen. For each frame it releases the previous keypoint container,
 * runs the GFTT detector on the mat, copies at most the first 30 keypoints into a new array, and
 * assigns that array to keypointsView.keyPoints for drawing.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.util.Log;

import org.opencv.core.Mat;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.KeyPoint;

import eltevel.camera.alpha.frame.MatCallback;

class VerifyKeypointCallback implements MatCallback {
  VerifyCaptureActivity activity;
  VerifyKeypointCallback(VerifyCaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMat(Mat mat) {
    Log.d("sdf", "on mat in register");
    // The previous frame's keypoints are released before they are replaced.
    if (activity.keypointMat != null) {
      activity.keypointMat.release();
    }
    activity.keypointMat = new MatOfKeyPoint();

    // The detector and keypointMat belong to VerifyCaptureActivity, so their state lasts across
    // frames.
    activity.featureDetector.detect(mat, activity.keypointMat);
    KeyPoint[] allKeyPoints = activity.keypointMat.toArray();
    // at most 30 keypoints are handed to the view
    int count = Math.min(30, allKeyPoints.length);

    // With 12 keypoints found, count is 12 and all are copied; with 45, only indexes 0 to 29.
    KeyPoint[] keypoints = new KeyPoint[count];
    // The loop makes count + 1 passes, and the i < count check skips the last one, so no index
    // goes past the array.
    for (int i = 0; i <= count; ++i) {
      if (i<count) {
        keypoints[i] = allKeyPoints[i];
      }
    }

    if (activity.keypointsView==null) {
      Log.e(VerifyCaptureActivity.TAG, "draw view does not exist in layout file");
    }

    activity.keypointsView.keyPoints = keypoints;
  }
}
