/*
 * Exposes one static register method that takes a Registry and leaves it unchanged.
 */
package com.zenrarix;

final class BaseModule {
  static void register(Registry registry) {
  }
}
