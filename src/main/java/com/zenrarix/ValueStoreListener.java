/*
 * Keeps the ViewTracker it was given and discards the other constructor argument.
 */
package com.zenrarix;

public class ValueStoreListener {
  ValueStoreListener(ViewTracker tracker, Object unused) {
    this.tracker = tracker;
  }

  final ViewTracker tracker;
}
