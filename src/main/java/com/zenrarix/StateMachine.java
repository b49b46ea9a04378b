/*
 * Owns a DataManager and builds state names from a variant and its properties.
 */
package com.zenrarix;

import java.util.Map;
import java.util.TreeMap;

class StateMachine {
  static final String TAG = StateMachine.class.getSimpleName();

  static boolean debugMode;

  // The variant followed by its properties in key order.
  String buildStateName(Object variant, Map properties) {
    // TreeMap sorts the keys, so {b=2, a=1} and {a=1, b=2} both give "x{a=1, b=2}" for variant x;
    // keys must be mutually comparable or this throws ClassCastException.
    return variant + new TreeMap(properties).toString();
  }

  final DataManager dataManager = new DataManager();
}
