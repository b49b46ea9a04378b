/*
 * UI-thread step of the timeout. It checks running again in case stop came after the timer fired,
 * then calls timeoutCallback and shows the dialog with the current message.
 */
package eltevel.example.passage_mvp_test.components.shared;

final class TimeoutDialogTask implements Runnable {

    private final TimeoutStartTask startTask;

    TimeoutDialogTask(TimeoutStartTask startTask) {
        this.startTask = startTask;
    }

    @Override
    public void run() {
        if (startTask.owner.running) {

            // notify caller if they want to know
            if (startTask.owner.timeoutCallback != null) {
                startTask.owner.timeoutCallback.run();
            }

            startTask.owner.messageView.setText(startTask.owner.currentMessage());
            startTask.owner.dialog.show();
        }
    }
}
