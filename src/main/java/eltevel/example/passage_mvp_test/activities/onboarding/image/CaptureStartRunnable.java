package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.graphics.Color;

class CaptureStartRunnable implements Runnable {

  final CaptureActivity captureActivity;

  CaptureStartRunnable(CaptureActivity captureActivity) {
    this.captureActivity = captureActivity;
  }

  @Override
  public void run() {
    // firstFrame is set only on the change from inactive to active, not on repeated touch
    // downs.
    if (captureActivity.active == false) {
      captureActivity.firstFrame = true;
    }
    captureActivity.active = true;
    captureActivity.keypointsView.setActive(true);
    // White while capturing. CaptureStopRunnable restores orange.
    captureActivity.progressBar.setSmoothProgressDrawableColor(Color.WHITE);
    captureActivity.progressBar.progressiveStart();
  }

}
