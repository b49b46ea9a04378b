/*
 * Handles the copy tap on a card: it requests that entry from the server, shows a progress bar on
 * each laid-out row whose card has the same entryId, and logs an analytics event.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.view.View;
import android.widget.ListView;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.components.content.list.DomainCard;
import eltevel.example.passage_mvp_test.components.content.list.DomainCardLayout;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;

/* package */ class CopyPasswordClickListener implements View.OnClickListener {
    final ContentActivity activity;
    final DomainCard card;

    /* package */ CopyPasswordClickListener(ContentActivity activity, DomainCard card) {
        this.activity = activity;
        this.card = card;
    }

    public void onClick(View view) {
        this.activity.requestEntry(this.card.entryId);
        ListView listView = (ListView) activity.findViewById(R.id.myList);
        int i = 0;
        // getCount is the adapter's size but getChildAt covers only laid-out rows, so higher
        // indices give null and are skipped; rows match by entryId, not by card identity.
        while (i < listView.getCount()) {
            DomainCardLayout cardView = (DomainCardLayout) listView.getChildAt(i);
            if (cardView != null && cardView.getCard().entryId.equals(this.card.entryId)) {
                cardView.showProgressBar();
            }
            ++i;
        }
        AnalyticsHelper.sendEventWithValue(this.activity.activity, R.string.category_password, R.string.action_copy, R.string.status, R.string.label_success);
    }
}
