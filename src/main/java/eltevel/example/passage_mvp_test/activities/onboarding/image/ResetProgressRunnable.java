package eltevel.example.passage_mvp_test.activities.onboarding.image;

import eltevel.example.passage_mvp_test.R;

/**
 * Reverses StartProgressRunnable: overlay off, inactive, orange progress bar; the next
 * activation sets firstFrame again.
 */
class ResetProgressRunnable implements Runnable {
    final VerifyCaptureActivity activity;

    ResetProgressRunnable(VerifyCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.keypointsView.setActive(false);
        activity.active = false;
        activity.progressBar.setSmoothProgressDrawableColor(activity.getResources().getColor(R.color.passage_orange));
        // Recognised while still held (AnimationEndRunnable): the welcome screen opens on release.
        if (activity.verified)
            activity.openWelcome();
    }
}
