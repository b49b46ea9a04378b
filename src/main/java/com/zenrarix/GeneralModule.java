/*
 * Contains a static register method that takes a Registry and does no work.
 */
package com.zenrarix;

final class GeneralModule {
  static void register(Registry registry) {
  }
}
