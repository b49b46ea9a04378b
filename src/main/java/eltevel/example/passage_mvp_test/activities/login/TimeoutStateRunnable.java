package eltevel.example.passage_mvp_test.activities.login;

/**
 * Reads the timeout state once and passes it, together with the presenter's current status, to the
 * label switcher.
 */
class TimeoutStateRunnable implements Runnable {
    final LoginActivity activity;

    TimeoutStateRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int timeoutState = activity.getTimeoutState();
        activity.labelSwitcher.selectIndexWithCount(timeoutState, activity.recognisePresenter.getActiveCount());
    }
}
