/*
 * Offers a static registerLayout method on a Registry that leaves it as it is.
 */
package com.zenrarix;

final class LayoutBinder {
  static void registerLayout(Registry registry) {
  }
}
