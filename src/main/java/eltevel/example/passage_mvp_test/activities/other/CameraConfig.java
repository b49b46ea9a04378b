/*
 * Plain mutable holder with no checks; CameraBaseActivity uses layoutId in onCreate and runs both
 * runnables in onTouch without null checks, so these must be filled before use.
 */
package eltevel.example.passage_mvp_test.activities.other;

import eltevel.camera.alpha.frame.ByteFrameCallback;
import eltevel.camera.alpha.frame.MatCallback;

/**
 * What a camera screen hands to CameraBaseActivity before super.onCreate: its layout, the runnables
 * for touch down and touch up on the camera view, and the frame callbacks.
 */
public class CameraConfig {
  public int layoutId;
  public Runnable onTouchDown;
  public Runnable onTouchUp;
  public MatCallback matCallback;
  public ByteFrameCallback frameCallback;
}
