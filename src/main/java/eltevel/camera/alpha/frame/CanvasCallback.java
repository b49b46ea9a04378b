/*
 * Declares a callback that is handed an Android Canvas to draw on.
 */
package eltevel.camera.alpha.frame;

import android.graphics.Canvas;

public interface CanvasCallback {
  void onDraw(Canvas canvas);
}
