/*
 * Holds a single static debugMode switch, false until some code sets it.
 */
package com.zenrarix;

final class Flags {
  static boolean debugMode;
}
