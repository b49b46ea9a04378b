/*
 * Holds the single current ElementBridge; setBridge replaces any earlier one.
 */
package com.zenrarix;

class Registry {
  void setBridge(ElementBridge bridge) {
    this.bridge = bridge;
  }

  ElementBridge bridge;
}
