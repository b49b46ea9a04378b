/*
 * Has a static register method taking a Registry and a TrackerHost; neither is touched.
 */
package com.zenrarix;

final class HostModule {
  static void register(Registry registry, TrackerHost host) {
  }
}
