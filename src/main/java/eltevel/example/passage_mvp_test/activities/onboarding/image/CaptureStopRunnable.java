/*
 * Touch-up handler for the capture screen. A hold that produced fewer than four frames (0 to 3)
 * resets the whole capture. Every release turns off keypoint drawing, clears active and turns the
 * progress bar orange again.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import eltevel.example.passage_mvp_test.R;

class CaptureStopRunnable implements Runnable {
  final CaptureActivity captureActivity;

  CaptureStopRunnable(CaptureActivity captureActivity) {
    this.captureActivity = captureActivity;
  }

  @Override
  public void run() {
    if (captureActivity.frameCount < 4)
      captureActivity.resetCapture();
    captureActivity.keypointsView.setActive(false);
    captureActivity.active = false;
    captureActivity.progressBar.setSmoothProgressDrawableColor(captureActivity.getResources().getColor(R.color.passage_orange));
  }
}
