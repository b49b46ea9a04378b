/*
 * Click listener that closes the ConfirmImageAcivity screen by calling finish, whichever view was
 * clicked.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.view.View;

class ConfirmFinishClickListener implements View.OnClickListener {
    final ConfirmImageAcivity activity;

    ConfirmFinishClickListener(ConfirmImageAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
