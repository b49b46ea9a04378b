/*
 * Public holder for a capture's image bytes, bounds, scale and full-frame flag; the constructor
 * takes a ScreenCapture but assigns nothing, so the fields start as null, null, 0.0 and false.
 */
package com.zenrarix;

import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class CaptureResult {
  static boolean debugMode;

  CaptureResult(ScreenCapture capture) {
  }

  public ByteArrayOutputStream imageData;
  public Rect bounds;
  public double scale;
  public boolean fullFrame;
}
