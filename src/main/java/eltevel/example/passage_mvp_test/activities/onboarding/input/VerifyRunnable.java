/*
 * Set as PinEntry's onComplete in initVerification; it sends the verify request through
 * CodeActivity's guards.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

class VerifyRunnable implements Runnable {

    final CodeActivity activity;
    VerifyRunnable(CodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendVerifyRequest();
    }

}
