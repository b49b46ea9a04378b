/*
 * Shows a short toast asking the user to restart the app. ServerResponseListener posts it on the
 * UI thread when startRegistration fails after a successful reply.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.widget.Toast;

class CameraIssueToastRunnable implements Runnable {
    final ServerResponseListener parent;

    CameraIssueToastRunnable(ServerResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.activity.getApplicationContext(), "Camera issue. Please restart the app.", Toast.LENGTH_SHORT).show();
    }
}
