/*
 * Ripple tap handler for a card row. Instead of acting at once, it posts a
 * DelayedRippleClickRunnable after passage_ripple_duration milliseconds, so the card's listener
 * runs once the ripple has played.
 */
package eltevel.example.passage_mvp_test.components.content.list;

import android.os.Handler;
import android.view.View;

import eltevel.example.passage_mvp_test.R;

class RippleClickListener implements View.OnClickListener {
    final DomainCardLayout layout;
    final DomainCard card;

    RippleClickListener(DomainCardLayout layout, DomainCard card) {
        this.layout = layout;
        this.card = card;
    }

    @Override
    public void onClick(final View v) {
        // Wait for the ripple to finish before handling the click
        Handler handler = new Handler();
        // A no-argument Handler uses the current thread's looper, which for a click callback is
        // the UI thread.
        handler.postDelayed(
                new DelayedRippleClickRunnable(this, v),
                this.layout
                        .getContext()
                        .getResources()
                        .getInteger(R.integer.passage_ripple_duration));
    }
}
