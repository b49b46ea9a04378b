/*
 * A MediaPlayer completion callback that writes one debug line under LoginActivity.TAG each time
 * playback finishes; it changes no state.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Only logs when playback completes. No activity is started here.
 */
class SuccessSoundListener implements MediaPlayer.OnCompletionListener {
    final LoginActivity activity;

    SuccessSoundListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(LoginActivity.TAG, "starting activity !");
    }
}
