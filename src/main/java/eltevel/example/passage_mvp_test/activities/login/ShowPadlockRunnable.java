/*
 * Stops any animation on the success lock image, shows the padlock frame, and 150 ms later starts
 * SlideLockRunnable to slide that lock up.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import eltevel.example.passage_mvp_test.R;

class ShowPadlockRunnable implements Runnable {
    final LoginActivity activity;

    ShowPadlockRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ImageView imageView = (ImageView) activity.findViewById(R.id.login_success_lock);
        imageView.clearAnimation();
        final FrameLayout padlock = (FrameLayout) activity.findViewById(R.id.success_padlock);
        padlock.setVisibility(View.VISIBLE);
        // Handler() binds to the calling thread's looper, so this must run on a looper thread such
        // as the UI thread.
        new Handler().postDelayed(new SlideLockRunnable(this, imageView), 150);
    }
}
