/*
 * Handles the end of playback for the shared VideoView. Before API 21 (Lollipop) it paints the
 * solid background colour over the video again; from API 21 onward it only logs.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import eltevel.example.passage_mvp_test.R;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final MyViewSwitcher switcher;

    VideoCompletionListener(MyViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.d("view switcher", "On complete called AwesomePlayer");
            switcher.videoView.setBackgroundColor(switcher.activity.getResources().getColor(R.color.passage_orange));
        } else {
            Log.d("view switcher", "On complete called NuPlayer");
        }
    }
}
