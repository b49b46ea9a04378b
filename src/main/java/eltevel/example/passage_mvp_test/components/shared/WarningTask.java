/*
 * Fires at the warning point of TimeoutDialog's schedule. It calls warningCallback only while the
 * timer is running and a callback is set.
 */
package eltevel.example.passage_mvp_test.components.shared;

final class WarningTask implements Runnable {

    private final TimeoutDialog owner;

    WarningTask(TimeoutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.running && owner.warningCallback != null) {
            owner.warningCallback.run();
        }
    }
}
