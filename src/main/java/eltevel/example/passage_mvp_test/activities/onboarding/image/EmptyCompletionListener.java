/*
 * Completion listener that does nothing when playback ends, for sounds on VerifyCaptureActivity
 * whose end needs no follow-up step.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.media.MediaPlayer;

class EmptyCompletionListener implements MediaPlayer.OnCompletionListener {
    final VerifyCaptureActivity activity;

    EmptyCompletionListener(VerifyCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        //DO NOTHING
    }
}
