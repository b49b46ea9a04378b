/*
 * Scopes that prefix keys with their own name and a dot; e.g. DEVICE gives "DEVICE.",
 * stripPrefix("DEVICE.x") returns "x" and stripPrefix("REMOTE.x") returns null.
 */
package com.zenrarix;

enum Scope {
  DEVICE,
  REMOTE;

  String prefix() {
    return name() + ".";
  }

  // The key without this scope's prefix, or null when the key is not of this scope.
  String stripPrefix(String key) {
    return key.startsWith(prefix()) ? key.substring(prefix().length()) : null;
  }
}
