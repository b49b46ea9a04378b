/*
 * A frame layout that turns swipes into callbacks. enableSwipe installs a SwipeTouchListener that
 * runs the stored left or right Runnable, and disableSwipe removes it. Callbacks may be set before
 * or after enabling, because the listener reads these fields when a swipe happens.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipableLayer extends FrameLayout {
    public SwipableLayer(Context context) {
        super(context);
    }

    public SwipableLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipableLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    Context context = null;
    public void enableSwipe() {
        this.setOnTouchListener(new SwipeTouchListener(this, this.context));
    }

    public void disableSwipe() {
        this.setOnTouchListener(null);
    }

    Runnable onSwipeLeft = null;
    Runnable onSwipeRight= null;
    Runnable onSwipeUp = null;

    /**
     * Passing null clears the callback, and left swipes are then ignored.
     */
    public void setOnSwipeLeftListener(Runnable callback) {
        this.onSwipeLeft = callback;
    }

    public void setOnSwipeRightListener(Runnable callback) {
        this.onSwipeRight = callback;
    }
}
