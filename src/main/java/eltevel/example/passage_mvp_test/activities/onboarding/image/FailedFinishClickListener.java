/*
 * Click listener that closes the FailedImageAcivity screen by calling finish, whichever view was
 * clicked.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.view.View;

class FailedFinishClickListener implements View.OnClickListener {
    final FailedImageAcivity activity;

    FailedFinishClickListener(FailedImageAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
