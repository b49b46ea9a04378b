/*
 * Hides both no-entries messages; ContentActivity posts it to the UI thread through hideEmptyState
 * once loadEntries has at least one card. GONE also frees their space in the layout.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.widget.TextView;

import eltevel.example.passage_mvp_test.R;

/* package */ class HideEmptyStateRunnable implements Runnable {
    final ContentActivity activity;

    /* package */ HideEmptyStateRunnable(ContentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        TextView text1 = (TextView) this.activity.findViewById(R.id.noPasswordsText);
        TextView text2 = (TextView) this.activity.findViewById(R.id.noPasswordsText2);
        text1.setVisibility(TextView.GONE);
        text2.setVisibility(TextView.GONE);
    }
}
