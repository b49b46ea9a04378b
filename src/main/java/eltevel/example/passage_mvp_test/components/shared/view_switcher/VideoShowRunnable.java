/*
 * Makes the shared VideoView's background transparent so the playing video shows through, then
 * posts the overlay fade-out to the UI thread.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.graphics.Color;

class VideoShowRunnable implements Runnable {
    final VideoPreparedListener listener;
    VideoShowRunnable(VideoPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.switcher.videoView.setBackgroundColor(Color.TRANSPARENT);
        listener.switcher.activity.runOnUiThread(new VideoShowAnimRunnable(this));
    }
}
