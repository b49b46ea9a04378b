/*
 * Holds the tracker, context source, executor and current settings. applyConfig replaces the
 * stored settings and then calls refresh, which calls the tracker's scheduleUpdate; setIdentifier
 * only records a string for later reads.
 */
package com.zenrarix;

import org.json.JSONObject;

public class ConfigApplier {
  ConfigApplier(ViewTracker tracker, ContextSource context, JSONObject settings, UiExecutor executor) {
    this.tracker = tracker;
    this.context = context;
    // Starts as the constructor's settings; applyConfig overwrites it, which is why the field is
    // not final.
    this.config = settings;
    this.executor = executor;
  }

  void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  void applyConfig(JSONObject config) {
    this.config = config;
    refresh();
  }

  // Brings every tracked element up to date.
  void refresh() {
    tracker.scheduleUpdate();
  }

  final ViewTracker tracker;
  final ContextSource context;
  final UiExecutor executor;
  JSONObject config;
  String identifier;
}
