/*
 * Posted by PasswordField.setValue when the password is empty; on the UI thread it sets the
 * input's hint to a single space.
 */
package eltevel.example.passage_mvp_test.components.shared;

final class ClearHintTask implements Runnable {

    private final PasswordField owner;

    ClearHintTask(PasswordField owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.input.setHint(" ");
    }
}
