/*
 * Runs after the lock animation ends. If the activity is no longer active, it opens the welcome
 * screen at once; otherwise it only sets verified.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

class AnimationEndRunnable implements Runnable {
    final LockTranslateAnimationRunnable parent;

    AnimationEndRunnable(LockTranslateAnimationRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!parent.parent.activity.active) {
            parent.parent.activity.openWelcome();
        } else {
            parent.parent.activity.verified = true;
        }
    }
}
