/*
 * Bundles the Registry, UiExecutor, TrackerListeners and Config into one object;
 * Registry.setBridge stores it and the TrackedElement factories take it as a parameter.
 */
package com.zenrarix;

class ElementBridge {
  ElementBridge(Registry registry, UiExecutor executor, TrackerListeners listeners, Config config) {
    this.registry = registry;
    this.executor = executor;
    this.listeners = listeners;
    this.config = config;
  }

  final Registry registry;
  final UiExecutor executor;
  final TrackerListeners listeners;
  final Config config;
}
