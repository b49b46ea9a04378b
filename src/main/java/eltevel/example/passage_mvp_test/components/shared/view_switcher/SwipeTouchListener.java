/*
 * Adapts SwipeListener's swipe callbacks to a SwipableLayer by running the layer's left or right
 * Runnable when one is set. It keeps a reference to the layer rather than to the callbacks, so
 * setters called after enableSwipe still take effect.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.content.Context;

import eltevel.example.passage_mvp_test.utils.listeners.SwipeListener;

/************************************************************************************/
/************************************************************************************/
/******************************* TOUCH LISTENER *****************************/
/************************************************************************************/
/************************************************************************************/
class SwipeTouchListener extends SwipeListener {
    final SwipableLayer layer;

    SwipeTouchListener(SwipableLayer layer, Context ctx) {
        super(ctx);
        this.layer  = layer;
    }

    @Override
    public void onSwipeLeft() {
        // With a null callback the swipe does nothing.
        if (this.layer.onSwipeLeft != null)
            this.layer.onSwipeLeft.run();
    }

    @Override
    public void onSwipeRight() {
        if (this.layer.onSwipeRight != null)
            this.layer.onSwipeRight.run();
    }
}
