/*
 * Turns each preview frame into a square grey image for the manager's Mat and encoded-frame
 * callbacks. The luminance plane is scaled to outputSize.width plus 40 pixels high, and a square
 * outputSize.width pixels wide is cut from it and rotated. The square is passed on as a Mat and,
 * if an encoded callback exists, as PNG, JPEG or raw bytes chosen by outputFormat. Native Mats are
 * released before returning.
 */
package eltevel.camera.alpha;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;

import java.io.ByteArrayOutputStream;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import eltevel.camera.alpha.frame.FrameUtils;

class PreviewFrameHandler implements Camera.PreviewCallback
{
 final CameraManager owner;

 PreviewFrameHandler(CameraManager manager) {
  owner = manager;
 }

 @Override
 public void onPreviewFrame(byte[] cameraData, Camera camera)
 {
  if (owner.encodedCallback != null || owner.greyPngCallback!= null || owner.matCallback != null)
  {
   long startTime = System.currentTimeMillis();
   int width  = owner.previewSize.width();
   int height = owner.previewSize.height();

   // the first height rows of the preview frame hold the luminance plane
   Mat mSrc    = new Mat(height+(height/2), width, CvType.CV_8UC1);
   mSrc.put(0,0,cameraData);
   Mat mGrayOriginal = mSrc.submat(0, height, 0, width);

   int outWidth=(int)owner.outputSize.width;
   // Example: an output width of 320 gives about 480 × 360, keeping 4:3 with a 20-pixel margin
   // above and below the crop.
   Size sz= new Size(((outWidth+40)*1.3333),outWidth+40);
   Imgproc.resize(mGrayOriginal, mGrayOriginal, sz);

   // The cast comes before halving: 479.988 − 360 gives 119, halved to 59, plus 20 makes cropX 79,
   // so the 320 square spans x 79–399 and y 20–340.
   int cropX=((int)(sz.width-sz.height)/2)+20;
   Rect rec = new Rect(cropX,20,outWidth,outWidth);
   Mat mGray=new Mat(mGrayOriginal,rec);

   // rotate the square crop by 90 degrees
   Core.transpose(mGray , mGray);
   // Flipping around the vertical axis after the transpose makes the turn clockwise.
   Core.flip(mGray , mGray,1);
   byte[] encodedFrame= null;

   if(owner.matCallback!= null)
   {
       // mGray is released at the end of this frame, so the callback must not keep it after
       // returning.
       owner.matCallback.onMat(mGray);
   }
    if (owner.encodedCallback != null){

        if(owner.outputFormat.equals(CameraManager.formatPng)) {
            MatOfByte buff= new MatOfByte();
            Imgcodecs.imencode(".png",mGray,buff);
            encodedFrame = buff.toArray();
            buff.release();

        } else if(owner.outputFormat.equals(CameraManager.formatJpeg)) {
         // cvtColor reallocates tmp to mGray's size with four channels, so the bitmap takes tmp's
         // new dimensions.
         Mat tmp = new Mat (height, width, CvType.CV_8UC1, new Scalar(4));
         Bitmap bmp = null;
         try {
          Imgproc.cvtColor(mGray, tmp, Imgproc.COLOR_GRAY2RGBA, 4);

          bmp = Bitmap.createBitmap(tmp.cols(), tmp.rows(), Bitmap.Config.ARGB_8888);
          Utils.matToBitmap(tmp, bmp);
         }
         catch (CvException e) {
          Log.d("Exception", e.getMessage());
         }
         ByteArrayOutputStream out=new ByteArrayOutputStream();
         // After a CvException bmp is null and an empty array is still passed on.
         if (bmp != null) {
          bmp.compress(Bitmap.CompressFormat.JPEG, owner.jpegQuality, out);
          bmp.recycle();
         }
         tmp.release();
         encodedFrame =out.toByteArray();
        } else if(owner.outputFormat.equals(CameraManager.formatRaw)) {
         encodedFrame =FrameUtils.toBytes(mGray);
        }

      // Timed only when an encoded callback exists; an unknown format leaves encodedFrame null, so
      // no frame is sent but the time is still recorded.
      owner.processingTime=System.currentTimeMillis()-startTime;
      if ((mGrayOriginal.cols() > 0) && (encodedFrame !=null))
      {
        owner.encodedCallback.onFrame(encodedFrame);

      }
    }

   // Native memory is freed every frame rather than waiting for garbage collection. The crop
   // holds a reference to the resized pixels, so it is released too.
   mGray.release();
   mGrayOriginal.release();
   mSrc.release();



  }

 }
}
