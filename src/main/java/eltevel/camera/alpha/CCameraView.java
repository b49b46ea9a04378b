/*
 * Hosts the camera preview on a SurfaceView and passes frame, Mat, draw and load callbacks to a
 * CameraManager that is built anew each time the surface is created. Callbacks set here are stored
 * on the view and copied into the manager only inside surfaceCreated, so frame callbacks have to
 * be registered before the surface appears. Once a draw callback is set, a PreviewThread keeps the
 * view redrawing: each onDraw runs the thread's loop, which invalidates the view and so schedules
 * the next onDraw. Most camera calls need surfaceCreated to have run, since the manager is null
 * until then.
 */
package eltevel.camera.alpha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import eltevel.camera.alpha.orientation.Orientation;
import eltevel.camera.alpha.frame.ByteFrameCallback;
import eltevel.camera.alpha.frame.CanvasCallback;
import eltevel.camera.alpha.frame.MatCallback;

public class CCameraView extends SurfaceView implements SurfaceHolder.Callback
{
 private static final String     TAG           = CCameraView.class.getSimpleName();
 private CameraManager           cameraManager;
 private PreviewThread           previewThread = null;
 private ByteFrameCallback       frameCallback = null;
 private MatCallback             matCallback   = null;
 private CanvasCallback          drawCallback  = null;
 private Runnable                loadedCallback= null;

 /**
  * Set once the PreviewThread has been started, because a Thread can be started only once.
  */
 boolean                         previewStarted= false;

 private ByteFrameCallback       greyPngFrameCallback  = null;


 public CCameraView(Context context)
 {
  super(context);
  setupSurface();
 }

 public CCameraView(Context context, AttributeSet attrs)
 {
  super(context, attrs);
  Log.d(TAG, "attr >>>>>> " + attrs.toString());
  setupSurface();
 }

 public CCameraView(Context context, AttributeSet attrs, int defStyle) {
  super(context, attrs, defStyle);
  Log.d(TAG, "attr >>>>>> " + attrs.toString());

  setupSurface();
 }

 private void setupSurface()
 {
  surfaceHolder = getHolder();
  surfaceHolder.addCallback(this);
  surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
 }

 private void startPreviewThread()
 {
  if (previewThread != null) {
   if (!previewStarted) {
    // The flag is set before start so the thread's loop makes at least one pass and invalidates
    // the view.
    previewThread.setDrawRequested(true);
    previewThread.start();
    previewStarted = true;
   }
   previewThread.setDrawRequested(true);
  }
 }

 public Boolean takePicture(Camera.PictureCallback picCallback)
 {
  if (cameraManager != null) {
   return cameraManager.takePicture(picCallback);
  }
  else {
   return false;
  }
 }

 public void pause()
 {
  Log.d(TAG, "camera pausing");
  try {
   if (previewThread != null) {
    previewThread.setDrawRequested(false);
   }
   // Before surfaceCreated the manager is null; the resulting exception is caught and printed, so
   // the call then only clears the draw request.
   cameraManager.pause();
  }
  catch (Exception e) {
   e.printStackTrace();
  }
 }

 public void setOutputOptions(String format, int jpegQuality, JSONObject resolution)
 {

  // Ignored until surfaceCreated has built the manager; the options are not kept on the view for
  // later.
  if(cameraManager != null) {
   cameraManager.applyOutputOptions(format,jpegQuality,resolution);
  }

}

 public void resume()
 {
  if (cameraManager != null) {
   cameraManager.resume();
  }
 }

 public Camera getCamera()
 {
  // Needs surfaceCreated to have built the manager; the returned camera is null while none is
  // open.
  return cameraManager.getCamera();
 }

 public long getProcessingTime()
 {
  return cameraManager.getProcessingTime();
 }

 @Override
 public void onConfigurationChanged(Configuration newConfig)
 {
  super.onConfigurationChanged(newConfig);

  if (cameraManager != null) {
   cameraManager.handleConfigurationChange(newConfig);
  }
 }

 @Override
 @SuppressLint("DrawAllocation") public void onDraw(Canvas canvas)
 {
  Log.d(TAG, "drawing to canvas");
  if (drawCallback != null) {
   drawCallback.onDraw(canvas);
  }

  if (previewThread != null) {
   if (!previewThread.isDrawRequested()) {
    previewThread.setDrawRequested(true);
   }
   // Runs the loop on the calling thread rather than on the started one; it invalidates the view,
   // so each draw schedules the next and the view keeps redrawing.
   previewThread.run();
  }
 }

 public void setCameraOnDrawCallback(CanvasCallback callback)
 {
  if (previewThread == null) {
   // Created on the first draw callback only; later calls just swap the callback.
   previewThread = new PreviewThread(getHolder(), this);
   startPreviewThread();
   // SurfaceView skips onDraw by default, and clearing this flag lets onDraw run.
   setWillNotDraw(false);
  }
  drawCallback = callback;
 }

 public void setCameraOnFrameCallback(ByteFrameCallback callback)
 {
  frameCallback = callback;
 }

 public void setCameraOnGreyPNGFrameCallback(ByteFrameCallback callback)
 {
  greyPngFrameCallback = callback;
 }

 public void setCameraOnMatCallback(MatCallback callback)
 {
  matCallback = callback;
 }

 public void setOnCameraLoadedCallback(Runnable callback)
 {
  loadedCallback = callback;
 }


 public void setStaticOrientation(Orientation orientation)
 {
     // Writes the static field that every CameraManager shares; the configuration pass in
     // surfaceCreated and any later configuration change overwrite it with LANDSCAPE or PORTRAIT.
     CameraManager.orientation=orientation;
 }

/*//////////////////////////////////////////////////////
    SurfaceHolderCallback
 *//////////////////////////////////////////////////////

 SurfaceHolder surfaceHolder;

 @Override
 public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
 {
  // Relies on surfaceCreated, which SurfaceHolder calls before surfaceChanged, having built the
  // manager.
  cameraManager.startPreview();
  Log.d(TAG,"starting camera");

 }

 @Override
 public void surfaceCreated(SurfaceHolder holder)
 {
  // A new manager for each surface; its constructor opens the camera and starts the preview,
  // closing the static camera any earlier manager held.
  cameraManager = new CameraManager(this);

  // Only callbacks already set are handed over, so one set later never reaches this manager.
  if (frameCallback != null) {
   cameraManager.encodedCallback = frameCallback;
  }

  if (matCallback != null) {
   cameraManager.matCallback = matCallback;
  }

  if (greyPngFrameCallback != null) {
   cameraManager.greyPngCallback = greyPngFrameCallback;
  }

  startPreviewThread();

  // Apply the current orientation to the camera
  onConfigurationChanged(getResources().getConfiguration());

  if (loadedCallback != null) {
   loadedCallback.run();
  }


  //sizing hack

  View     parent  = (View)getParent();
   ViewGroup. LayoutParams  parentParams  = parent.getLayoutParams();
    Log.d("parent","parentWidth : "+parentParams.width);
    Log.d("parent","parentHeight : "+parentParams.height);
  // The parent's parameters are set back unchanged, which requests a new layout pass.
  parent.setLayoutParams(parentParams);

  ViewGroup.LayoutParams lp = getLayoutParams();
  Log.d("camera","width :"+lp.width+"| "+getWidth()+" | "+getMeasuredWidth());
  // Example: a parent 480 high makes this view 639 high (480 × 1.33333, truncated) and 480 wide, a
  // tall 4:3 box.
  lp.height=(int)(parentParams.height*1.33333);
  lp.width=parentParams.height;
  setLayoutParams(lp);



 }

 @Override
 public void surfaceDestroyed(SurfaceHolder holder)
 {
  boolean retry = true;
  // join returns at once on a thread that was never started; an interruption makes it wait again
  // until the join completes.
  while (retry) {
   try {
    if (previewThread != null) {
     previewThread.join();
    }
    retry = false;
   }
   catch (InterruptedException e) {
    // will try again
   }
  }
 }
}
