/*
 * Background task that lowers its own thread's priority, then has KeyManager ensure keys for the
 * app context and StateManager's version.
 */
package eltevel.example.passage_mvp_test.activities.login;

import eltevel.example.passage_mvp_test.StateManager;
import eltevel.security.alpha.KeyManager;

class KeyEnsureRunnable implements Runnable {
    final LoginActivity activity;

    KeyEnsureRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set first, so the key work competes less with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        KeyManager.ensureKeys(activity.getApplicationContext(), StateManager.version);
    }
}
