/*
 * Opens the tapped card in the presenter, setting the activity's busy flag first so further taps
 * are ignored until it is cleared.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.view.View;

import eltevel.example.passage_mvp_test.components.content.list.DomainCard;

/* package */ class EditEntryClickListener implements View.OnClickListener {
    final ContentActivity activity;
    final DomainCard card;

    /* package */ EditEntryClickListener(ContentActivity activity, DomainCard card) {
        this.activity = activity;
        this.card = card;
    }

    public void onClick(View view) {
        if (!activity.busy) {
            activity.busy = true;
            activity.presentEntry(this.card);
        }
    }
}
