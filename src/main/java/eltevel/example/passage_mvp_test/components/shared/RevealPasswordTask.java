/*
 * Posted by PasswordField.setValue when a reveal was pending, so the reveal runs on the UI thread.
 */
package eltevel.example.passage_mvp_test.components.shared;

final class RevealPasswordTask implements Runnable {

    private final PasswordField owner;

    RevealPasswordTask(PasswordField owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setRevealed(true);
    }
}
