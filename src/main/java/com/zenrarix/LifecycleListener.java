package com.zenrarix;

class LifecycleListener {
  LifecycleListener(ViewTracker tracker, Object unused) {
    this.tracker = tracker;
  }

  final ViewTracker tracker;
}
