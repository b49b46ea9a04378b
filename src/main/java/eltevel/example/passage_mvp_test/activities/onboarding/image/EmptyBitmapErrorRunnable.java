/*
 * Shows the error_empty_bitmap string as a short toast. ActivityCompletionListener posts it on the
 * UI thread when no captured image exists once the sound has ended.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.widget.Toast;

import eltevel.example.passage_mvp_test.R;

class EmptyBitmapErrorRunnable implements Runnable {
    final ActivityCompletionListener parent;

    EmptyBitmapErrorRunnable(ActivityCompletionListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(
                parent.activity.getApplicationContext(),
                parent.activity.getString(R.string.error_empty_bitmap),
                Toast.LENGTH_SHORT)
                .show();
    }
}
