/*
 * Holds one ConfigApplier, fixed at construction.
 */
package com.zenrarix;

class ViewHost {
  ViewHost(ConfigApplier target) {
    this.target = target;
  }

  final ConfigApplier target;
}
