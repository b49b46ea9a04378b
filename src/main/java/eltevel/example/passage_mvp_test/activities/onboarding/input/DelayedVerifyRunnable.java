/*
 * Last step of the SMS path: it reaches CodeActivity through the receiver and calls
 * sendVerifyRequest, whose flags may ignore the call.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

class DelayedVerifyRunnable implements Runnable {

    final CodeReceivedRunnable runnable;
    DelayedVerifyRunnable(CodeReceivedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.receiver.activity.sendVerifyRequest();
    }

}
