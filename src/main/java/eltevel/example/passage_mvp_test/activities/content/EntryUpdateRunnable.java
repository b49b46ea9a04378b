/*
 * Runs on the UI thread and gives an updateEntry reply map to the presenter's onUpdateResponse,
 * reaching the activity through its listener.
 */
package eltevel.example.passage_mvp_test.activities.content;

import java.util.Map;

/* package */ class EntryUpdateRunnable implements Runnable {
    final EntryUpdateListener parent;
    final Map data;

    /* package */ EntryUpdateRunnable(EntryUpdateListener parent, Map data) {
        this.parent = parent;
        this.data = data;
    }

    public void run() {
        this.parent.activity.presenter.onUpdateResponse(this.data);
    }
}
