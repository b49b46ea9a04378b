/*
 * Moves the timeout UI work onto the UI thread through TimeoutUiRunnable, so it can be posted from
 * any thread.
 */
package eltevel.example.passage_mvp_test.activities.login;

class TimeoutPostRunnable implements Runnable {
    final LoginActivity activity;

    TimeoutPostRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new TimeoutUiRunnable(this));
    }
}
