/*
 * Fades out the overlay of the page whose video was prepared; VideoShowRunnable posts it to the UI
 * thread.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

class VideoShowAnimRunnable implements Runnable {
    final VideoShowRunnable showRunnable;
    VideoShowAnimRunnable(VideoShowRunnable showRunnable) {
        this.showRunnable = showRunnable;
    }
    @Override
    public void run() {
        showRunnable.listener.overlay.startAnimation(showRunnable.listener.switcher.fadeOut);
    }
}
