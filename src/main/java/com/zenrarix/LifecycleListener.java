/*
 * Maps four activity lifecycle steps onto the tracker: resume attaches the activity, pause calls
 * pause, stop detaches it and destroy removes it, while create, start and save-state are ignored.
 * Android calls onActivityPaused before onActivityStopped, so the tracker always sees pause ahead
 * of detach for the same activity.
 */
package com.zenrarix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells the tracker of each activity's lifecycle; the owner's LifecycleSource registers it with the Application. */
public class LifecycleListener implements Application.ActivityLifecycleCallbacks {
  LifecycleListener(ViewTracker tracker, Object unused) {
    this.tracker = tracker;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
    tracker.attachActivity(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // Unlike the other three calls, pause is given no activity, so it cannot tell which activity
    // paused.
    tracker.pause();
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Detaching happens on stop rather than on pause, so a paused but still visible activity stays
    // attached until it is stopped.
    tracker.detachActivity(activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    tracker.removeActivity(activity);
  }

  final ViewTracker tracker;
}
