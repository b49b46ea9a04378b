/*
 * Wraps the activity's success animation in a Runnable so it can be posted.
 */
package eltevel.example.passage_mvp_test.activities.login;

class PlaySuccessRunnable implements Runnable {
    final LoginActivity activity;

    PlaySuccessRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playSuccessAnimation();
    }
}
