/*
 * Offers a static register method taking a Registry; nothing happens inside it.
 */
package com.zenrarix;

final class CoreModule {
  static void register(Registry registry) {
  }
}
