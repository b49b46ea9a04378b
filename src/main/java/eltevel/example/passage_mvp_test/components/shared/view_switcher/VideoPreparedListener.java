/*
 * Once the page's video is prepared, starts it looping. After 200 ms it hands off to
 * VideoShowRunnable, which uncovers the video and fades out the page's overlay.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final MyViewSwitcher switcher;
    /**
     * The fade_overlay that loadVideo found on the page the video was loaded into.
     */
    final ImageView overlay;
    VideoPreparedListener(MyViewSwitcher switcher, ImageView overlay) {
        this.switcher = switcher;
        this.overlay = overlay;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {

        switcher.videoView.start();
        mediaPlayer.setLooping(true);

        new Handler().postDelayed(new VideoShowRunnable(this), 200);
    }
}
