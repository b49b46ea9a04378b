package eltevel.example.passage_mvp_test.activities.onboarding.tutorial;

import android.app.Activity;
import android.content.Intent;

/**
 * Runs on the last tutorial page's next: opens the capture screen (its mode comes from
 * StateManager.enabled) and closes the tutorial with RESULT_OK.
 */
class TutorialFinishedRunnable implements Runnable {
  static final String CAPTURE_ACTIVITY = "eltevel.example.passage_mvp_test.activities.onboarding.image.CaptureActivity";
  final TutorialRegistration activity;

  TutorialFinishedRunnable(TutorialRegistration activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.startActivity(new Intent().setClassName(activity, CAPTURE_ACTIVITY));
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
