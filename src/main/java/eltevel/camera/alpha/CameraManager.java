/*
 * Owns the one Camera, held in a static field so that a new manager first closes whatever an
 * earlier one opened. Construction fixes a 640×480 preview size and opens camera 0, binding it to
 * the view's surface and to a PreviewFrameHandler that reads previewSize, outputSize,
 * outputFormat, jpegQuality and the callback fields directly. Output options and callbacks are
 * plain fields set by CCameraView, while orientation is static and shared. pause releases the
 * camera and blocks orientation updates until startPreview clears the paused flag.
 */
package eltevel.camera.alpha;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Size;

import eltevel.camera.alpha.orientation.Orientation;
import eltevel.camera.alpha.frame.ByteFrameCallback;
import eltevel.camera.alpha.frame.MatCallback;
import eltevel.camera.alpha.frame.TimeStamp;

public class CameraManager
{
 static private final String       logTag=PreviewThread.class.getSimpleName();
 static private      Camera camera = null;

 private static final Rect   lowResRect=new Rect(0,0,320,240);

 public static final Rect   highResRect=new Rect(0,0,640,480);

 private static final Rect   squareRect=new Rect(0,0,320,320);

 public static  Orientation orientation = Orientation.AUTO;

 static
 {
  // Loads OpenCV's native code when the class is first used, before any frame reaches the
  // Mat-based handler.
  OpenCVLoader.initDebug();
 }

 private SurfaceHolder     holder;
 Rect previewSize;
 private Rect      captureSize;
 private TimeStamp sizesTimeStamp;

 ByteFrameCallback encodedCallback=null;
 ByteFrameCallback greyPngCallback=null;
       MatCallback matCallback    =null;

 private boolean   paused         =false;
 long   processingTime            =0;

 String outputFormat              =formatRaw;
 int jpegQuality                  =100;
 /**
  * Side in pixels of the square that preview frames are cropped to; cropping reads only the width.
  */
 Size outputSize                  =new Size(320,320);

 public static String formatPng="PNG";
 public static String formatJpeg="JPEG";
 public static String formatRaw="RAW";
 private Camera.PreviewCallback    previewCallback = new PreviewFrameHandler(this);

 CameraManager(CCameraView _view)
 {
  initialize(_view, highResRect, squareRect);
  openCamera();
 }

 private void setSizes(Rect _previewSize, Rect _captureSize)
 {
  previewSize = _previewSize;
  captureSize = _captureSize;
  sizesTimeStamp = new TimeStamp();
 }

 private void initialize(CCameraView _view, Rect _previewSize, Rect _captureSize)
 {
  holder = _view.getHolder();
  setSizes(_previewSize, _captureSize);
 }

 @TargetApi(9)
 private void openCamera()
 {
  // Camera is static, so this closes a camera left open by this or an earlier manager before
  // reopening.
  stopCamera();
  try {
   Log.d(logTag, " camera open!");
   // Only an IOException from binding the display is caught below; a RuntimeException from
   // Camera.open passes to the caller.
   camera = Camera.open(0);

   // Frames go to the handler until stopCamera clears this callback.
   camera.setPreviewCallback(previewCallback);


   camera.setPreviewDisplay(holder);
  }
  catch (IOException e) {
   Log.d(logTag, " camera open released!");
   camera.release();
   camera = null;
   // With no camera there are no parameters to set or preview to start.
   return;
  }

  Camera.Parameters parameters = camera.getParameters();

  // Without continuous-video focus the device's default focus mode stays in effect.
  if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
   {
    Log.d(logTag, "setting continous focus onj camera");
    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
   } else {
    Log.d(logTag, "setting auto focus onj camera");

   }

  camera.setDisplayOrientation(getDisplayRotation());

  Log.d(logTag, "looking for resolution :" + previewSize.width() + " " + previewSize.height());

  Boolean resolutionFound=false;
  List<Camera.Size> platresolutions=parameters.getSupportedPreviewSizes();


  for (int i=0;i< platresolutions.size();i++)
  {
   Log.d(logTag, "resolutions :" + platresolutions.get(i).width + " " + platresolutions.get(i).height);

   if(platresolutions.get(i).width == previewSize.width() && platresolutions.get(i).height == previewSize.height())
     {resolutionFound=true;}
  }

  // The 640×480 target is applied only if the device lists it; otherwise the device's current
  // preview size stays.
  if (resolutionFound) {
   Camera.Size previewSizeFinal = parameters.getPreviewSize();
   previewSizeFinal.width = previewSize.width();
   previewSizeFinal.height = previewSize.height();
   parameters.setPreviewSize(previewSizeFinal.width, previewSizeFinal.height);
  }

  Boolean fpsRangeFound=false;
  List<int[]> fpsRanges=parameters.getSupportedPreviewFpsRange();
   for(int i=0;i<fpsRanges.size();i++)
   {
    // Ranges are in thousandths of a frame per second, so 30000–30000 is a fixed 30 fps; no other
    // range is tried.
    if(fpsRanges.get(i)[0]==30000 && fpsRanges.get(i)[1]==30000)
      {fpsRangeFound=true;}
   }

   if(fpsRangeFound)
   {
    parameters.setPreviewFpsRange(30000, 30000);
   }

  // None of the parameter changes above take effect until this call, made before the preview
  // starts.
  camera.setParameters(parameters);
  startPreview();
 }

 private int getDisplayRotation()
 {
  // PORTRAIT gives 90 degrees; LANDSCAPE and AUTO give 0.
  int rotateDegrees = 0;

  switch (orientation) {
   case LANDSCAPE:
    break;

   case PORTRAIT:
    rotateDegrees = 90;
    break;
  }
  return rotateDegrees;
 }

 public Boolean takePicture(Camera.PictureCallback callback)
 {

  final PictureCallbackWrapper wrapper = new PictureCallbackWrapper(this, callback);
  Log.d(logTag, " camera taking picture! " + callback + " camera " + camera);

  if (camera != null) {
   try {
    // Camera.takePicture needs a running preview, so it is started first; a RuntimeException from
    // any of these calls makes the method return false.
    camera.startPreview();

    // Only the JPEG callback is given; the shutter, raw and postview callbacks are null.
    camera.takePicture(null, null, null, wrapper);
    camera.startPreview();
   }
   catch (RuntimeException e) {
    return false;
   }
  }
  // No open camera means no picture and no callback.
  return camera != null;
 }

 /**
  * Opens the camera on demand; openCamera already starts the preview, so the preview is started
  * twice then. Does nothing while no camera can be opened.
  */
 public void startPreview()
 {
  Log.d(logTag, " camera start()");

  if (camera == null) {
   openCamera();
  }
  // openCamera leaves camera null when the preview display can't be bound.
  if (camera == null) {
   return;
  }
  camera.startPreview();

  // Clearing paused lets handleConfigurationChange update the orientation again.
  paused = false;
  Log.d(logTag, "started preview");

 }

 public void handleConfigurationChange(Configuration newConfig)
 {
  Log.d(logTag, " camera onConfig Changed()");
  // While paused the orientation is left as it was; configurations other than landscape or
  // portrait change nothing.
  if (!paused) {
   if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    orientation = Orientation.LANDSCAPE;
   }
   else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
    orientation = Orientation.PORTRAIT;
   }

   if (camera != null) {
    camera.setDisplayOrientation(getDisplayRotation());
   }

  }
 }


 public void applyOutputOptions(String outputFormat, int jpegQuality, JSONObject resolution)  {


  // Format and quality are stored before the resolution is read, so a missing width or height
  // keeps the old outputSize but still applies them.
  this.outputFormat=outputFormat;
  this.jpegQuality=jpegQuality;

 try{
   int width  = resolution.getInt("width");
   int height = resolution.getInt("height");
  outputSize=new Size(width,height);

 } catch (JSONException e) {
  e.printStackTrace();
 }
}

 public void stopCamera()
 {
  Log.d(logTag, " camera stop()");
  if (camera != null) {
   // The callback is removed before release so no preview frame reaches the handler for a released
   // camera.
   camera.stopPreview();
   camera.setPreviewCallback(null);
   camera.release();
   camera = null;
  }
 }

 public void pause()
 {
  Log.d(logTag, "camera pausing");
  Log.e(logTag,"pauseing");
  // Set before stopping so orientation changes are ignored until the preview restarts.
  paused = true;
  stopCamera();
 }

 public void resume()
 {
  Log.d(logTag, "camera resuming");
  // openCamera already ends in startPreview, so the preview is started twice here.
  openCamera();
  startPreview();
 }

 public long getProcessingTime()
 {
  return processingTime;
 }

 public Camera getCamera()
 {
  return camera;
 }
}
