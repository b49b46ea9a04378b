/*
 * Runs after the footer's settle delay to decide whether a scroll burst has ended. If no newer
 * event was counted while it waited, it shows the footer again and runs the up or down hook.
 */
package eltevel.example.passage_mvp_test.components.web;

class ScrollSettleTask implements Runnable {
    final WebFooter owner;
    final int newY;
    final int oldY;

    ScrollSettleTask(WebFooter owner, int newY, int oldY) {
        this.owner = owner;
        this.newY = newY;
        this.oldY = oldY;
    }

    @Override
    public void run() {
        owner.settledEvents++;

        // Every accepted event posts one task, so the counts are equal only in the task for the
        // most recent event. For example, three events give scrollEvents 3, and only the third
        // task brings settledEvents to 3.
        if (owner.scrollEvents == owner.settledEvents) {
            owner.showFooter();

            // newY < oldY means the page moved toward its top.
            if (newY < oldY) { //Scroll up
                if (owner.scrollUpTask != null) owner.scrollUpTask.run();
            } else { // Scroll down
                if (owner.scrollDownTask != null) owner.scrollDownTask.run();
            }
        }
    }
}
