/*
 * A ViewTreeObserver global-layout callback: every layout pass on the observed tree calls the
 * tracker's scheduleUpdate once, however small the change.
 */
package com.zenrarix;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  LayoutListener(ViewTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void onGlobalLayout() {
    tracker.scheduleUpdate();
  }

  final ViewTracker tracker;
}
