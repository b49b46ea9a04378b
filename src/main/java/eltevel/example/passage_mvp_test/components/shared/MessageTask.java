/*
 * Posted by TimeoutDialog.showMessage so that setting the dialog text and showing the dialog both
 * happen on the UI thread.
 */
package eltevel.example.passage_mvp_test.components.shared;

final class MessageTask implements Runnable {

    private final TimeoutDialog owner;
    private final String message;

    MessageTask(TimeoutDialog owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.messageView.setText(message);
        owner.dialog.show();
    }
}
