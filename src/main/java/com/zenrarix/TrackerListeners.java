/*
 * Stores the ViewTracker it belongs to; ElementBridge takes an instance as one of its parts.
 */
package com.zenrarix;

class TrackerListeners {
  TrackerListeners(ViewTracker tracker) {
    this.tracker = tracker;
  }

  final ViewTracker tracker;
}
