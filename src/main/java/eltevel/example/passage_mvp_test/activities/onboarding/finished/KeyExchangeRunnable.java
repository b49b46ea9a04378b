/*
 * Runs on the background thread started by WelcomeActivity: it marks StateManager inactive, then
 * calls SecurityKeys.ensureKeys for the current security version with a PublicKeySender, which
 * reads the activity through this object's field.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.finished;

import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.utils.security.SecurityKeys;

class KeyExchangeRunnable implements Runnable {
  /**
   * Read by PublicKeySender to get the application context for KeyManager.
   */
  final WelcomeActivity welcomeActivity;

  KeyExchangeRunnable(WelcomeActivity welcomeActivity) {
    this.welcomeActivity = welcomeActivity;
  }

  @Override
  public void run() {
    StateManager.active = false;
    welcomeActivity.getApplicationContext();
    SecurityKeys.ensureKeys(StateManager.version, new PublicKeySender(this));
  }
}
