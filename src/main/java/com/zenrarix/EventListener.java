/*
 * Stores the ViewTracker given at construction and ignores the second argument.
 */
package com.zenrarix;

class EventListener {
  EventListener(ViewTracker tracker, Object unused) {
    this.tracker = tracker;
  }

  final ViewTracker tracker;
}
