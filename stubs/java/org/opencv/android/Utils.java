/*
 * Stand-in for OpenCV's Android Utils (Android-only, not served): copies pixels between a Mat and a Bitmap.
 * matToBitmap takes a 1-channel grey or 4-channel RGBA 8-bit Mat of the bitmap's size.
 */
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.Mat;

public class Utils {

  /**
   * Nothing checks sizes or types here; OpenCV's matToBitmap throws when the Mat and the bitmap
   * differ.
   */
  public static void matToBitmap(Mat mat, Bitmap bitmap) {
    int width = mat.cols();
    int height = mat.rows();
    int channels = mat.channels();
    byte[] data = new byte[width * height * channels];
    mat.get(0, 0, data);
    int[] pixels = new int[width * height];
    for (int i = 0; i < pixels.length; i++) {
      int r = data[i * channels] & 0xff;
      if (channels == 1) {
        pixels[i] = Color.rgb(r, r, r);
      } else {
        pixels[i] = Color.argb(channels == 4 ? data[i * channels + 3] & 0xff : 255, r,
            data[i * channels + 1] & 0xff, data[i * channels + 2] & 0xff);
      }
    }
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
  }
}
