/*
 * Provides a static register method for a Registry that makes no changes.
 */
package com.zenrarix;

final class DefaultModule {
  static void register(Registry registry) {
  }
}
