/*
 * Compares two boxed numbers by value regardless of their concrete Number types.
 */
package com.zenrarix;

final class NumberUtils {
  // Equal by value whatever the boxed type: 1 == 1L == 1.0, 1.5 != 1.
  static boolean areEqual(Number a, Number b) {
    // Both tests are needed: longValue alone treats 1.5 and 1 as equal, and doubleValue alone
    // merges large longs such as 2^53 and 2^53+1, which round to the same double.
    return a.longValue() == b.longValue()
        && Double.compare(a.doubleValue(), b.doubleValue()) == 0;
  }
}
