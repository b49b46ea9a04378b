/*
 * Turns flings into left or right swipe calls on the owning SwipeListener when the motion is
 * mostly horizontal and both long and fast enough.
 */
package eltevel.example.passage_mvp_test.utils.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final SwipeListener owner;

	SwipeGestureListener(SwipeListener owner) {
		this.owner = owner;
	}

	// Determines the fling velocity and then fires the appropriate swipe event accordingly
	private static final int SWIPE_MIN_DISTANCE = 70;
	private static final int SWIPE_THRESHOLD_VELOCITY = 70;

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true for the down event keeps the detector tracking the gesture; without it
		// onFling would never be reached.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float diffY = e2.getY() - e1.getY();
		float diffX = e2.getX() - e1.getX();
		boolean result = false;
		// Moving from x=100 to x=250 with a vertical change of 20 and velocityX 500 gives diffX
		// 150, above both limits of 70, so onSwipeRight fires.
		if (Math.abs(diffX) > Math.abs(diffY)) {
			if (Math.abs(diffX) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				if (diffX > 0) {
					owner.onSwipeRight();
				} else {
					owner.onSwipeLeft();
				}
				result = true;
			}
		}
		return result;
	}
}
