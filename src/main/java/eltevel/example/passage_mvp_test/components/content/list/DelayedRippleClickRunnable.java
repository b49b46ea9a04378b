/*
 * Runs a card tap after the ripple delay. A card whose domain is a valid URL gets its primary
 * listener; any other card gets its secondary one.
 */
package eltevel.example.passage_mvp_test.components.content.list;

import android.view.View;

import eltevel.example.passage_mvp_test.utils.CommonUtils;

class DelayedRippleClickRunnable implements Runnable {
    final RippleClickListener parent;
    final View view;

    DelayedRippleClickRunnable(RippleClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        if (CommonUtils.isValidUrl(parent.card.domain)) {
            // This call is not null-checked, so the card must have the chosen listener set before
            // its ripple is tapped.
            parent.card.primaryClickListener.onClick(view);
        } else {
            parent.card.secondaryClickListener.onClick(view);
        }
    }
}
