/*
 * Starts the capture screen, then sets RESULT_OK and finishes the tutorial, so whatever opened the
 * tutorial receives an OK result as it closes.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.tutorial;

import android.app.Activity;
import android.content.Intent;

import eltevel.example.passage_mvp_test.activities.onboarding.image.CaptureActivity;

/**
 * Runs on the last tutorial page's next: opens the capture screen (its mode comes from
 * StateManager.resetMode) and closes the tutorial with RESULT_OK.
 */
class TutorialFinishedRunnable implements Runnable {
  final TutorialRegistration activity;

  TutorialFinishedRunnable(TutorialRegistration activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Launched before finish, so the next screen is already started while the tutorial closes.
    activity.startActivity(new Intent(activity, CaptureActivity.class));
    // The result must be set before finish; a result set after finishing is not delivered to the
    // caller.
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
