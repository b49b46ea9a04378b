/*
 * Keeps the ViewTracker passed in and drops the second constructor argument; LifecycleSource
 * accepts it through its second addListener overload.
 */
package com.zenrarix;

public class LifecycleCallback {
  LifecycleCallback(ViewTracker tracker, Object unused) {
    this.tracker = tracker;
  }

  final ViewTracker tracker;
}
