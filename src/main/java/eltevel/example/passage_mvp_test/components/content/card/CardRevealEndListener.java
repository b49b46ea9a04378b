/*
 * Animation listener that calls the presenter's hideCard once an animation finishes. Its start and
 * repeat callbacks do nothing.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.animation.Animation;

class CardRevealEndListener implements Animation.AnimationListener {
    final EntryCardBase presenter;

    CardRevealEndListener(EntryCardBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Because this runs only at the end, hideCard waits until the animation has fully played
        // out.
        presenter.hideCard();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
