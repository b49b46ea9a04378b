/*
 * Exposes one static register method taking a Registry; the body is empty.
 */
package com.zenrarix;

final class CommonModule {
  static void register(Registry registry) {
  }
}
