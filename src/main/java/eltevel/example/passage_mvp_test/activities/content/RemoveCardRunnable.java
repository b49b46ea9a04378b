/*
 * Posted by EntryDeletedHandler with the card that was current when the reply arrived, and applies
 * the deletion on the UI thread.
 */
package eltevel.example.passage_mvp_test.activities.content;

import java.util.Map;

import eltevel.example.passage_mvp_test.components.content.list.DomainCard;

/* package */ class RemoveCardRunnable implements Runnable {
    final EntryDeletedHandler parent;
    final DomainCard card;
    final Map data;

    /* package */ RemoveCardRunnable(EntryDeletedHandler parent, DomainCard card, Map data) {
        this.parent = parent;
        this.card = card;
        this.data = data;
    }

    /**
     * After a deletion, this removes the card, tells the presenter and shows the empty state once
     * the adapter count reaches zero.
     */
    public void run() {
       // Removes this exact captured card, even if the presenter has moved to another entry since
       // the reply was handled.
       this.parent.activity.adapter.removeItem(this.card);
       this.parent.activity.presenter.onDeleteResponse(this.data);
       // Checked after removal, so deleting the last card (count 1 to 0) shows the empty state,
       // while deleting one of three leaves the list shown.
       if (this.parent.activity.adapter.getCount() == 0) {
           this.parent.activity.showEmptyState();
       }
    }
}
