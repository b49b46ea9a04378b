package eltevel.example.passage_mvp_test.activities.login;

class OpenContentRunnable implements Runnable {
    final LoginActivity activity;

    OpenContentRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Opens content only when both login success and the slideDone flag are set.
        if (activity.success && activity.slideDone) {
            activity.openContentActivity();
        }
    }
}
