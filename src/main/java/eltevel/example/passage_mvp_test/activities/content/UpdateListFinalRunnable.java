/*
 * Final list update that loadEntries posts after its loop. It gives the adapter the collected
 * cards and the reply's full length, which is larger than the card count when items failed to
 * parse.
 */
package eltevel.example.passage_mvp_test.activities.content;

import java.util.ArrayList;

import org.json.JSONArray;

/* package */ class UpdateListFinalRunnable implements Runnable {
    final ContentActivity activity;
    final ArrayList list;
    final JSONArray array;

    /* package */ UpdateListFinalRunnable(ContentActivity activity, ArrayList list, JSONArray array) {
        this.activity = activity;
        this.list = list;
        this.array = array;
    }

    public void run() {
        this.activity.adapter.setItemsWithLoading(list, array.length());
    }
}
