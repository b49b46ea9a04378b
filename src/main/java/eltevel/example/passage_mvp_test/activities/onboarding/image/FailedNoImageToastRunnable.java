/*
 * Shows a short toast on FailedImageAcivity saying that no image was sent to the server, using the
 * application context.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.widget.Toast;

class FailedNoImageToastRunnable implements Runnable {
    final FailedImageAcivity activity;

    FailedNoImageToastRunnable(FailedImageAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), "There was no image sent to the server.", Toast.LENGTH_SHORT).show();
    }
}
