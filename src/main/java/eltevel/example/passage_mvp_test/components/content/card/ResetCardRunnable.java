/*
 * Starts hiding the card. It makes the container and background visible so their slide-out and
 * fade-out animations can be seen, stops background taps and clears the presenter's visible flag.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.View;

class ResetCardRunnable implements Runnable {
    final EntryCardBase presenter;

    ResetCardRunnable(EntryCardBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Visibility is set before each animation starts because a GONE view does not draw its
        // animation.
        presenter.cardContainer.setVisibility(View.VISIBLE);
        presenter.cardContainer.startAnimation(presenter.slideOutAnim);
        presenter.backgroundImage.setVisibility(View.VISIBLE);
        presenter.backgroundImage.startAnimation(presenter.fadeOutAnim);
        presenter.backgroundImage.setClickable(false);
        presenter.visible = false;
    }
}
