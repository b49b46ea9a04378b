/*
 * Exposes a static register method that takes a Registry and leaves it alone.
 */
package com.zenrarix;

final class StandardModule {
  static void register(Registry registry) {
  }
}
