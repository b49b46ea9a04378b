/*
 * Starts the prepared intent for a result, with request code 0, from the capture activity's
 * activity field. ActivityCompletionListener posts it on the UI thread.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.content.Intent;

class StartActivityRunnable implements Runnable {
    final ActivityCompletionListener parent;
    final Intent intent;

    StartActivityRunnable(ActivityCompletionListener parent, Intent intent) {
        this.parent = parent;
        this.intent = intent;
    }

    @Override
    public void run() {
        parent.activity.activity.startActivityForResult(
                intent,
                0);
    }
}
