/*
 * Stand-in for OpenCV's Android loader (Android-only, not served): loads the native OpenCV library that the
 * served org.openpnp:opencv package ships for this machine.
 */
package org.opencv.android;

public class OpenCVLoader {
  private static boolean loaded = false;

  public static synchronized boolean initDebug() {
    if (!loaded) {
      nu.pattern.OpenCV.loadLocally();
      loaded = true;
    }
    // Never false, unlike OpenCV's initDebug on a failed load.
    return true;
  }
}
