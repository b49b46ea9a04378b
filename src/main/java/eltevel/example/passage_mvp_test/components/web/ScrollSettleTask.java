package eltevel.example.passage_mvp_test.components.web;

class ScrollSettleTask implements Runnable {
    final WebFooter owner;
    final int startY;
    final int endY;

    ScrollSettleTask(WebFooter f, int t, int oldt) {
        this.owner = f;
        this.startY = t;
        this.endY = oldt;
    }

    @Override
    public void run() {
        owner.settledEvents++;

        if (owner.scrollEvents == owner.settledEvents) {
            owner.showFooter();

            // startY holds the new offset and endY the old one, so startY < endY means the page
            // moved toward its top.
            if (startY < endY) { //Scroll up
                if (owner.scrollUpTask != null) owner.scrollUpTask.run();
            } else { // Scroll down
                if (owner.scrollDownTask != null) owner.scrollDownTask.run();
            }
        }
    }
}
