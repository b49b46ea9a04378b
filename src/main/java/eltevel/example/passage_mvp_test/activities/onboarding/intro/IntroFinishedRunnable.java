/*
 * Launches EnterPhoneNumberActivity from the intro activity with a plain explicit Intent carrying
 * no extras; the intro activity is not finished and stays on the back stack.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.intro;

import android.content.Intent;

import eltevel.example.passage_mvp_test.activities.onboarding.input.EnterPhoneNumberActivity;

/**
 * Runs on the last intro page's next: opens the phone-number screen for a sign-up (no "purpose").
 */
class IntroFinishedRunnable implements Runnable {
  final RIntroActivity activity;

  IntroFinishedRunnable(RIntroActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.startActivity(new Intent(activity, EnterPhoneNumberActivity.class));
  }
}
