/*
 * Calls updateDynamicText(1, 5) on the capture activity to show the last progress step.
 * DelayedUploadProgressRunnable runs it on the UI thread.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

class UploadProgressRunnable implements Runnable {
    final DelayedUploadProgressRunnable outer;

    UploadProgressRunnable(DelayedUploadProgressRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // set delayed state
        outer.uploader.activity.updateDynamicText(1, 5);
    }
}
