package eltevel.example.passage_mvp_test.utils.media;

import android.app.Activity;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class SoundPlayer {
  
  static List<MediaPlayer> players = new ArrayList<MediaPlayer>();
  
  public static void playSound(Activity context, int resourceId, MediaPlayer.OnCompletionListener callback) {
    MediaPlayer mp = MediaPlayer.create(context, resourceId);
    // A null callback just leaves completion unhandled; the player is released when it ends.
    mp.setOnCompletionListener(new ReleaseCompletionListener(callback));
    mp.start();
    // A started player stays referenced from the shared static list until it ends.
    players.add(mp);
  }

}
