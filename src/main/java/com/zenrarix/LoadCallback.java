/*
 * Carries a tracker, a version number and an item list in final fields; TrackerHost.request
 * receives one of these together with its items.
 */
package com.zenrarix;

import java.util.List;

public class LoadCallback {
  LoadCallback(ViewTracker tracker, Integer version, List items) {
    this.tracker = tracker;
    this.version = version;
    this.items = items;
  }

  final ViewTracker tracker;
  final Integer version;
  final List items;
}
