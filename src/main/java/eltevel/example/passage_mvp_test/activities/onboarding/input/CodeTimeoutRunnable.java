/*
 * Runs ten seconds after each CodeActivity resume and switches it to manual entry, so later
 * requests show the loading overlay.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

class CodeTimeoutRunnable implements Runnable {

    final CodeActivity activity;
    CodeTimeoutRunnable(CodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.releaseMode = false;
        activity.updateCodeViews(true);
    }

}
