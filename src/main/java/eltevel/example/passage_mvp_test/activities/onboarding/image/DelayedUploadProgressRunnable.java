/*
 * Posted with a delay by FrameUploadCallback. When it runs, it switches to the UI thread and shows
 * the last progress step through UploadProgressRunnable.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

class DelayedUploadProgressRunnable implements Runnable {
    final FrameUploadCallback uploader;

    DelayedUploadProgressRunnable(FrameUploadCallback uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        uploader.activity.runOnUiThread(new UploadProgressRunnable(this));
    }
}
