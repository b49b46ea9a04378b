/*
 * Background task for MainActivity that asks KeyManager to ensure keys exist for
 * StateManager.version, passing the application context rather than the activity.
 */
package eltevel.example.passage_mvp_test.activities;

import eltevel.example.passage_mvp_test.StateManager;
import eltevel.security.alpha.KeyManager;

/* package */ class SecurityInitRunnable implements Runnable {
    final MainActivity activity;

    /* package */ SecurityInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyManager.ensureKeys(this.activity.getApplicationContext(), StateManager.version);
    }
}
