/*
 * Decodes image bytes on a background thread, rotates the bitmap 90 degrees and crops a centered
 * square whose side is the rotated width. onPostExecute and onProgressUpdate forward to
 * deliverResult and handleProgress, which subclasses can override.
 */
package eltevel.example.passage_mvp_test.utils.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

public class RotateCropTask extends AsyncTask<byte[], Void, Bitmap> {
  
  protected Bitmap decodeRotateCrop(byte[]... params) {
    
    Bitmap decoded = BitmapFactory.decodeByteArray(params[0], 0, params[0].length);
    Matrix rotateMatrix = new Matrix();
    rotateMatrix.postRotate(90);
    Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotateMatrix, true);
    // Example: a 640x480 decode rotates to 480x640, and the top offset 640/2 - 480/2 = 80 keeps
    // rows 80 to 559 as a 480x480 square.
    return Bitmap.createBitmap(rotated, 0, rotated.getHeight()/2 - rotated.getWidth()/2, rotated.getWidth(), rotated.getWidth());
  }

  @Override
  protected void onPreExecute() {
  }

  @Override
  protected Bitmap doInBackground(byte[]... params) {
    // Only the first array is decoded.
    return decodeRotateCrop(params);
  }
  
  @Override
  protected void onPostExecute(Bitmap result) {
    deliverResult(result);
  }
  
  protected void deliverResult(Bitmap b) {
    super.onPostExecute(b);
  }
  
  @Override
  protected void onProgressUpdate(Void... values) {
    handleProgress(values);
  }
  
  protected void handleProgress(Void... values) {
    
  }
  
}
