/*
 * Runs when a media clip finishes playing. If CaptureActivity.capturedImage is set, it vibrates
 * briefly and then, on the UI thread, starts activityClass with the activity's sessionMessage as
 * the "error" extra. Otherwise it shows the empty-bitmap toast on the UI thread.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;

class ActivityCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;
    final Class activityClass;

    ActivityCompletionListener(CaptureActivity activity, Class activityClass) {
        this.activity = activity;
        this.activityClass = activityClass;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Intent intent = new Intent(activity.getApplicationContext(), activityClass);

        intent.putExtra("error", activity.sessionMessage);
        if (CaptureActivity.capturedImage != null) {
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10);
            activity.runOnUiThread(new StartActivityRunnable(
                    this,
                    intent
            ));
        } else {
            activity.runOnUiThread(new EmptyBitmapErrorRunnable(this));
        }
    }
}
