/*
 * Hides the login frame and shows the no-network timeout message. It reaches the activity through
 * the TimeoutPostRunnable that created it.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.view.View;
import android.view.ViewGroup;

import eltevel.example.passage_mvp_test.R;

class TimeoutUiRunnable implements Runnable {
    final TimeoutPostRunnable owner;

    TimeoutUiRunnable(TimeoutPostRunnable owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        ((ViewGroup) owner.activity.findViewById(R.id.login_frame)).setVisibility(View.GONE);
        owner.activity.timeoutIndicator.showMessage(
                owner.activity.getString(R.string.timeout_no_network));
    }
}
