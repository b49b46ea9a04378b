/*
 * Puts the capture verification screen into its active state: it marks the activity active,
 * activates the keypoints view, colours the progress bar white and starts its progressive
 * animation. It touches views, so it is meant to be posted to the UI thread.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.graphics.Color;

class StartProgressRunnable implements Runnable {
    final VerifyCaptureActivity activity;

    StartProgressRunnable(VerifyCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // firstFrame is set only on the change from inactive to active, not on repeated calls.
        if (!activity.active) {
            activity.firstFrame = true;
        }
        // Set after the check above, so a second run finds active already true and leaves
        // firstFrame as it is.
        activity.active = true;
        activity.keypointsView.setActive(true);
        activity.progressBar.setSmoothProgressDrawableColor(Color.WHITE);
        activity.progressBar.progressiveStart();
    }
}
