/*
 * A ViewTreeObserver scroll callback: every scroll change anywhere in the observed tree calls the
 * tracker's scheduleUpdate, so a fling produces a call per scroll step.
 */
package com.zenrarix;

import android.view.ViewTreeObserver;

class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
  ScrollListener(ViewTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void onScrollChanged() {
    tracker.scheduleUpdate();
  }

  final ViewTracker tracker;
}
