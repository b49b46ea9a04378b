/*
 * Shows the long wrong-number toast for EnterPhoneNumberActivity. It is used both for numbers that
 * fail formatting and for rejected or invalid server replies, and is always run through
 * runOnUiThread.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

import android.widget.Toast;

import eltevel.example.passage_mvp_test.R;

class WrongNumberToastRunnable implements Runnable{

    final EnterPhoneNumberActivity activity;
    WrongNumberToastRunnable(EnterPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_wrong_number_entered), Toast.LENGTH_LONG).show();
    }

}
