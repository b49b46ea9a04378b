/*
 * Turns draw requests into view invalidations: run loops while the flag is set and clears it
 * before each invalidate, so one request yields one invalidate unless another arrives in between.
 */
package eltevel.camera.alpha;

import android.view.SurfaceHolder;

public class PreviewThread extends Thread
{
 private static final String TAG = PreviewThread.class.getSimpleName();
 private CCameraView view;
 private boolean     drawRequested;

 public PreviewThread(SurfaceHolder holder, CCameraView viewer)
 {
  super();
  view = viewer;
 }

 public void setDrawRequested(boolean drawState)
 {
  drawRequested = drawState;
 }

 public boolean isDrawRequested()
 {
  return drawRequested;
 }

 @Override
 public void run()
 {
  while (drawRequested) {
   drawRequested = false;
   view.invalidate();
  }
 }
}
