/*
 * A Runnable whose run does nothing; the activity it holds is never read.
 */
package eltevel.example.passage_mvp_test.activities.login;

class EmptyRunnable implements Runnable {
    final LoginActivity activity;

    EmptyRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
