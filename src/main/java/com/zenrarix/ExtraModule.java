/*
 * Declares a static register method on a Registry whose body is empty.
 */
package com.zenrarix;

final class ExtraModule {
  static void register(Registry registry) {
  }
}
