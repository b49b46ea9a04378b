/*
 * Posts work to the main thread through a Handler and tracks the one current activity. attach
 * overwrites that activity and pause clears it whichever one it was, while detach clears it only
 * when handed that same instance, so a late stop from an older activity cannot clear a newer one
 * that has already resumed.
 */
package com.zenrarix;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Runs the tracker's work on the main thread and knows the activity attached now. */
public class UiExecutor {
  static boolean debugMode;

  void checkThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException(Thread.currentThread().getName());
    }
  }

  void checkActivity(Activity activity) {
    // Identity comparison; passing null passes the check only when no activity is attached.
    if (activity != this.activity) {
      throw new IllegalStateException(String.valueOf(activity));
    }
  }

  void post(Runnable task) {
    handler.post(task);
  }

  void enqueue(Runnable task) {
    // The same as post: both append to the main looper's queue, so tasks run one at a time in the
    // order they were posted.
    post(task);
  }

  void attach(Activity activity) {
    this.activity = activity;
  }

  void pause() {
    activity = null;
  }

  void detach(Activity activity) {
    if (this.activity == activity) {
      this.activity = null;
    }
  }

  /**
   * Built on the main looper explicitly, so an executor created on any thread still runs its tasks
   * on the main thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  Activity activity;
}
