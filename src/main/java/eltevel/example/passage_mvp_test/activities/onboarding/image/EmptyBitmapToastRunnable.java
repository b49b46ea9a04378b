/*
 * Shows the error_empty_bitmap string resource as a short toast from the capture activity's
 * application context; it does nothing else and keeps no state.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.widget.Toast;

import eltevel.example.passage_mvp_test.R;

class EmptyBitmapToastRunnable implements Runnable {
    final CaptureActivity activity;

    EmptyBitmapToastRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_empty_bitmap), Toast.LENGTH_SHORT).show();
    }
}
