/*
 * A Runnable that passes its key and view to the tracker's elementForKey, together with the
 * activity that the tracker's UiExecutor holds when run is called.
 */
package com.zenrarix;

import android.view.View;

class BindTask implements Runnable {
  BindTask(ViewTracker tracker, ElementKey key, View view) {
    this.tracker = tracker;
    this.key = key;
    this.view = view;
  }

  @Override
  public void run() {
    // The activity is read at run time rather than at construction, so it is whatever
    // UiExecutor.attach last set, and it is null after pause or after detach of that activity.
    tracker.elementForKey(tracker.uiExecutor.activity, key, view);
  }

  final ViewTracker tracker;
  final ElementKey key;
  final View view;
}
