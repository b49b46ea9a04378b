/*
 * Shows one card on the presenter. It makes the overlay, container and background visible, starts
 * the slide-in and fade-in animations, and records the card as the current entry with the visible
 * flag set.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.View;

import eltevel.example.passage_mvp_test.components.content.list.DomainCard;

class ShowCardRunnable implements Runnable {
    final EntryCardBase presenter;
    final DomainCard card;

    ShowCardRunnable(EntryCardBase presenter, DomainCard card) {
        this.presenter = presenter;
        this.card = card;
    }

    @Override
    public void run() {
        presenter.overlayLayout.setVisibility(View.VISIBLE);
        presenter.cardContainer.setVisibility(View.VISIBLE);
        presenter.cardContainer.startAnimation(presenter.slideInAnim);

        presenter.backgroundImage.setVisibility(View.VISIBLE);
        presenter.backgroundImage.startAnimation(presenter.fadeInAnim);
        // The background becomes tappable, and taps go through CardInfoClickListener, which
        // reaches the presenter through this runnable.
        presenter.backgroundImage.setClickable(true);
        presenter.backgroundImage.setOnClickListener(new CardInfoClickListener(this));

        // These flags are written after the views are set up. ResetCardRunnable clears visible
        // again.
        presenter.visible = true;
        presenter.currentEntry = card;
    }
}
