/*
 * shouldSkip is true for both INVISIBLE and GONE views; getLocation returns the view's top-left
 * corner in screen pixels from getLocationOnScreen.
 */
package com.zenrarix;

import android.graphics.Point;
import android.view.View;

final class ViewUtils {
  static boolean shouldSkip(View view) {
    return view.getVisibility() != View.VISIBLE;
  }

  static Point getLocation(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return new Point(location[0], location[1]);
  }
}
