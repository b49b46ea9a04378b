/*
 * Keeps the ViewTracker passed in; the constructor's second argument is discarded.
 */
package com.zenrarix;

class ContextListener {
  ContextListener(ViewTracker tracker, Object unused) {
    this.tracker = tracker;
  }

  final ViewTracker tracker;
}
