/*
 * Guards capture work: check throws CaptureException, with the current thread's name as its
 * message, whenever it is called on a thread other than the main looper's.
 */
package com.zenrarix;

import android.os.Looper;

/** Views are captured on the main thread only. */
public class CaptureConfig {
  void check() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new CaptureException(Thread.currentThread().getName());
    }
  }
}
