/*
 * A Runnable carrying a tracker and a paused flag, both fixed at construction.
 */
package com.zenrarix;

class TrackingTask implements Runnable {
  TrackingTask(ViewTracker tracker, boolean paused) {
    this.tracker = tracker;
    this.paused = paused;
  }

  // What it switched lies in ViewTracker's private members, out of reach here.
  @Override
  public void run() {
  }

  final ViewTracker tracker;
  final boolean paused;
}
