/*
 * Holds an EnterPhoneNumberActivity and calls its proceed method each time it runs, adding no
 * checks of its own.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

/**
 * Set as PhoneNumberInput's onValid action: Enter on a valid number sends it as Continue does.
 */
class ProceedRunnable implements Runnable {

    final EnterPhoneNumberActivity activity;
    ProceedRunnable(EnterPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.proceed();
    }

}
