/*
 * Detects keypoints in each camera frame and hands at most maxKeypoints of them to the activity's
 * keypoints view for drawing. The detector, the keypoint Mat, the cap and the view are all shared
 * activity fields, and the Mat is replaced on every frame.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.util.Log;

import org.opencv.core.Mat;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.KeyPoint;

import eltevel.camera.alpha.frame.MatCallback;

class MatFrameListener implements MatCallback {
    final LoginActivity activity;

    MatFrameListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onMat(Mat mat) {
        // The previous frame's keypoints are released before they are replaced.
        if (activity.keypointMat != null) {
            activity.keypointMat.release();
        }
        activity.keypointMat = new MatOfKeyPoint();
        activity.featureDetector.detect(mat, activity.keypointMat);
        KeyPoint[] keypoints = activity.keypointMat.toArray();
        // Caps the slice at maxKeypoints. For example, 500 keypoints with maxKeypoints 100
        // gives 100.
        final int numKp = Math.min(activity.maxKeypoints, keypoints.length);
        final KeyPoint[] kpSlice = new KeyPoint[numKp];
        for(int i = 0; i <= numKp; i++){
            if(i < numKp){
                kpSlice[i] = keypoints[i];
            }
        }
        // With no view, the frame's keypoints are detected but not shown.
        if(activity.keypointsView == null) {
            Log.e(LoginActivity.TAG, "draw view does not exist in layout file");
            return;
        }
        // The view gets a new array on each frame.
        activity.keypointsView.keyPoints = kpSlice;
    }
}
