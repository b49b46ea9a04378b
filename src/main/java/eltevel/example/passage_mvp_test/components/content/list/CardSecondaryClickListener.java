/*
 * Forwards a button tap to the card's secondaryClickListener and does nothing when that listener
 * is unset. DomainCardLayout installs it on whichever button it shows. The layout reference is
 * unused.
 */
package eltevel.example.passage_mvp_test.components.content.list;

import android.view.View;

class CardSecondaryClickListener implements View.OnClickListener {
    final DomainCardLayout layout;
    final DomainCard card;

    CardSecondaryClickListener(DomainCardLayout layout, DomainCard card) {
        this.layout = layout;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.secondaryClickListener != null) {
            card.secondaryClickListener.onClick(v);
        }

    }
}
