/*
 * A Runnable whose run calls scheduleUpdate on the ViewTracker it was built with.
 */
package com.zenrarix;

class AttachTask implements Runnable {
  AttachTask(ViewTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void run() {
    tracker.scheduleUpdate();
  }

  final ViewTracker tracker;
}
