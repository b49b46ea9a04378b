/*
 * Posted by loadEntries after each reply item. It gives the adapter the shared card list and the
 * reply's full length; for example, after 2 of 5 items that is 2 cards and 5.
 */
package eltevel.example.passage_mvp_test.activities.content;

import java.util.ArrayList;

import org.json.JSONArray;

/* package */ class UpdateListRunnable implements Runnable {
    final ContentActivity activity;
    final ArrayList list;
    final JSONArray array;

    /* package */ UpdateListRunnable(ContentActivity activity, ArrayList list, JSONArray array) {
        this.activity = activity;
        this.list = list;
        this.array = array;
    }

    public void run() {
        this.activity.adapter.setItemsWithLoading(this.list, this.array.length());
    }
}
