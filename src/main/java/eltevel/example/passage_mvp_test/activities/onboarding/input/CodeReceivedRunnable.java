/*
 * Posted on the UI thread once an SMS code is filled in; it waits 1000 ms, then posts
 * DelayedVerifyRunnable to send the verify request.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

import android.os.Handler;

class CodeReceivedRunnable implements Runnable {

    final SmsCodeReceiver receiver;
    CodeReceivedRunnable(SmsCodeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        final Handler handler = new Handler();
        handler.postDelayed(new DelayedVerifyRunnable(CodeReceivedRunnable.this), 1000);
    }

}
