/*
 * Declares a callback that is invoked with a single OpenCV Mat argument.
 */
package eltevel.camera.alpha.frame;

import org.opencv.core.Mat;

public interface MatCallback {
  void onMat(Mat mat);
}
