/*
 * Posted by PasswordField.setValue to give both eye icons their enabled tint again after
 * showLoading greyed them out.
 */
package eltevel.example.passage_mvp_test.components.shared;

final class ResetIconsTask implements Runnable {

    private final PasswordField owner;

    ResetIconsTask(PasswordField owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setEyeTint(owner.eyeOn, false);
        owner.setEyeTint(owner.eyeOff, false);
    }
}
