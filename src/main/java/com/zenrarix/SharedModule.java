/*
 * Static register method on a Registry with an empty body.
 */
package com.zenrarix;

final class SharedModule {
  static void register(Registry registry) {
  }
}
