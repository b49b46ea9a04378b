package eltevel.example.passage_mvp_test.components.shared;

final class TimeoutStartTask implements Runnable {

    final TimeoutDialog owner;

    TimeoutStartTask(TimeoutDialog owner) {
        this.owner = owner;
    }

    /**
     * Posted by scheduleTimeout; the dialog task rechecks running after the hop.
     */
    @Override
    public void run() {
        // the dialog must be shown from the UI thread
        owner.activity.runOnUiThread(new TimeoutDialogTask(this));
    }
}
