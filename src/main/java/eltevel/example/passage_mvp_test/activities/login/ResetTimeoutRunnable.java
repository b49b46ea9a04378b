/*
 * Reads the timeout state and sets the indicator's message id from it before resetState runs.
 */
package eltevel.example.passage_mvp_test.activities.login;

class ResetTimeoutRunnable implements Runnable {
    final LoginActivity activity;

    ResetTimeoutRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timeoutIndicator
                .setMessageId(activity.getTimeoutState());
        activity.resetState();
    }
}
