package com.zenrarix;

class LifecycleCallback {
  LifecycleCallback(ViewTracker tracker, Object unused) {
    this.tracker = tracker;
  }

  final ViewTracker tracker;
}
