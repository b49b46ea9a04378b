/*
 * Wraps hideSuccessViews so that CameraFragment can post it to the UI thread.
 */
package eltevel.example.passage_mvp_test.activities.login;

class HideSuccessRunnable implements Runnable {
    final CameraFragment fragment;

    HideSuccessRunnable(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideSuccessViews();
    }
}
