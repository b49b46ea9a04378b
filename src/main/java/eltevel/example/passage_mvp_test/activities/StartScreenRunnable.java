/*
 * Runs on MainActivity's scheduler thread after the start delay and opens the next screen in a new
 * task, chosen from the activity's loginState.
 */
package eltevel.example.passage_mvp_test.activities;

import android.content.Intent;

import eltevel.example.passage_mvp_test.activities.login.LoginActivity;
import eltevel.example.passage_mvp_test.activities.onboarding.intro.RIntroActivity;

/* package */ class StartScreenRunnable implements Runnable {
    final MainActivity activity;

    /* package */ StartScreenRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Class nextActivity =  RIntroActivity.class;
        // loginState 2 or 3 leads to LoginActivity; any other value, including the initial 0,
        // keeps RIntroActivity.
        switch (this.activity.loginState) {
            default: {
                break;
            }
            case 2:
            case 3: {
                nextActivity = LoginActivity.class;
                break;
            }
        }
        Intent intent = new Intent(this.activity.getApplicationContext(), nextActivity);
        // start in a new task and clear the back stack
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
