/*
 * Calls update with the tracker's sequence on each element from allElements; every element must be
 * a TrackedElement or the cast throws.
 */
package com.zenrarix;

class UpdateTask implements Runnable {
  UpdateTask(ViewTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void run() {
    for (Object element : tracker.allElements()) {
      ((TrackedElement) element).update(tracker.sequence);
    }
  }

  final ViewTracker tracker;
}
