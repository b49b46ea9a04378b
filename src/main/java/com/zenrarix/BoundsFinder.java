/*
 * Finds the tight bounding box of a Bitmap's non-transparent pixels by reading every pixel into an
 * array and scanning it once.
 */
package com.zenrarix;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

class BoundsFinder {
  // The smallest rectangle holding every pixel that is not fully transparent,
  // or null when there is none.
  Rect findBounds(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // One int per pixel, so this array grows with width times height.
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    // Starts inverted (left=width, top=height, right=0, bottom=0) so isEmpty is true until the
    // first union; e.g. a single opaque pixel at (3,5) makes the bounds (3,5,4,6).
    Rect bounds = new Rect(width, height, 0, 0);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        if (Color.alpha(pixels[y * width + x]) != 0) {
          bounds.union(x, y, x + 1, y + 1);
        }
      }
    }
    return bounds.isEmpty() ? null : bounds;
  }
}
