/*
 * Makes both no-entries messages visible; ContentActivity posts it to the UI thread through
 * showEmptyState when loadEntries ends with no cards, and HideEmptyStateRunnable undoes it.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.widget.TextView;

import eltevel.example.passage_mvp_test.R;

/* package */ class ShowEmptyStateRunnable implements Runnable {
    final ContentActivity activity;

    /* package */ ShowEmptyStateRunnable(ContentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        TextView text1 = (TextView) this.activity.findViewById(R.id.noPasswordsText);
        TextView text2 = (TextView) this.activity.findViewById(R.id.noPasswordsText2);
        text1.setVisibility(TextView.VISIBLE);
        text2.setVisibility(TextView.VISIBLE);
    }
}
