/*
 * When an animation ends, this listener sets the presenter's card container and background image
 * to GONE. Its start and repeat callbacks are ignored.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.View;
import android.view.animation.Animation;

class HideViewsAnimListener implements Animation.AnimationListener {
    final EntryCardBase presenter;

    HideViewsAnimListener(EntryCardBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so after the exit animation the views no longer take up
        // layout space or receive taps.
        presenter.cardContainer.setVisibility(View.GONE);
        presenter.backgroundImage.setVisibility(View.GONE);
    }
}
