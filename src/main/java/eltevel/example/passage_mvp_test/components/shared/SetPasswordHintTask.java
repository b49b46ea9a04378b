/*
 * UI-thread task from PasswordField.setValue for a non-empty password; it sets the input's hint
 * from the password_hint resource.
 */
package eltevel.example.passage_mvp_test.components.shared;

import eltevel.example.passage_mvp_test.R;

final class SetPasswordHintTask implements Runnable {

    private final PasswordField owner;

    SetPasswordHintTask(PasswordField owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.input.setHint(owner.activity.getString(R.string.password_hint));
    }
}
