/*
 * Touch listener that feeds events to a GestureDetector and offers swipe hooks for subclasses to
 * override; the default hooks do nothing.
 */
package eltevel.example.passage_mvp_test.utils.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeListener implements View.OnTouchListener {

	private final GestureDetector gestureDetector;

	public SwipeListener(Context context) {
		gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
	}

	public void onSwipeLeft() {
	}

	public void onSwipeRight() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the detector's result, so the view consumes an event only when the detector
		// handles it.
		return gestureDetector.onTouchEvent(event);
	}
}
