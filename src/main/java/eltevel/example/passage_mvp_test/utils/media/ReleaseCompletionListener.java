/*
 * MediaPlayer completion hook that wraps an optional caller listener, which may be null.
 */
package eltevel.example.passage_mvp_test.utils.media;

import android.media.MediaPlayer;

/**
 * Runs the caller's completion listener, if any, then drops the finished player from
 * SoundPlayer's list and releases it.
 */
class ReleaseCompletionListener implements MediaPlayer.OnCompletionListener {
  final MediaPlayer.OnCompletionListener callback;

  ReleaseCompletionListener(MediaPlayer.OnCompletionListener callback) {
    this.callback = callback;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    if (callback != null) {
      callback.onCompletion(mediaPlayer);
    }
    // The caller's listener runs before release so it still gets a usable player; the player
    // leaves SoundPlayer.players before release so the list holds no released players.
    SoundPlayer.players.remove(mediaPlayer);
    mediaPlayer.release();
  }
}
