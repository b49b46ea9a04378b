/*
 * Shows a short wrong-code toast using the application context; CodeActivity posts it with
 * runOnUiThread because the verify reply arrives on the socket listener.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

import android.widget.Toast;

import eltevel.example.passage_mvp_test.R;

class WrongCodeToastRunnable implements Runnable {

    final CodeActivity activity;
    WrongCodeToastRunnable(CodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_wrond_code), Toast.LENGTH_SHORT).show();
    }
}
