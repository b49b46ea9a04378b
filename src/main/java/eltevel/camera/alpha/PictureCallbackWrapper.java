/*
 * Forwards each captured picture's bytes and camera unchanged to the callback it wraps, keeping a
 * reference to the manager that created it.
 */
package eltevel.camera.alpha;

import android.hardware.Camera;

class PictureCallbackWrapper implements Camera.PictureCallback
{
 final CameraManager         owner;
 final Camera.PictureCallback callback;

 PictureCallbackWrapper(CameraManager _owner, Camera.PictureCallback _callback) {
  owner    = _owner;
  callback = _callback;
 }

 @Override
 public void onPictureTaken(byte[] data, Camera camera)
 {
  callback.onPictureTaken(data,camera);
 }
}
