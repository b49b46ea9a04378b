/*
 * Declares a callback that is invoked with a single byte array argument.
 */
package eltevel.camera.alpha.frame;

public interface ByteFrameCallback {
  void onFrame(byte[] bytes);
}
