/*
 * One level of a change tree: update takes the ViewState at index i of the path, finds or creates
 * its ChangeTracker child, and hands the same path and operations down with i+1. Both update and
 * checkVersion record the newest version here, and checkVersion also pushes it to every child.
 * create and getInstance both return a fresh, empty registry.
 */
package com.zenrarix;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The children of a change-tree node, one ChangeTracker per path element (a ViewState). */
class ChangeRegistry {
  static boolean debugMode;

  static ChangeRegistry create() {
    return new ChangeRegistry();
  }

  // Each node holds its own registry: a new one every time.
  static ChangeRegistry getInstance() {
    return new ChangeRegistry();
  }

  /**
   * Precondition: path.get(i) must be a ViewState or the cast throws ClassCastException; children
   * are keyed by the state's equals and hashCode, so two equal states share one child.
   */
  void update(List path, List operations, int i, int version) {
    this.version = version;
    ViewState owner = (ViewState) path.get(i);
    ChangeTracker child = children.get(owner);
    if (child == null) {
      child = new ChangeTracker(owner);
      children.put(owner, child);
    }
    child.update(path, operations, i + 1, version);
  }

  // Moves every child to the version; true when any of them is at it.
  boolean checkVersion(int version) {
    this.version = version;
    boolean upToDate = false;
    for (ChangeTracker child : children.values()) {
      // Uses |= rather than || so that every child still receives the version after one of them
      // has already reported true.
      upToDate |= child.setVersion(version);
    }
    return upToDate;
  }

  Integer getVersion() {
    return version;
  }

  private final Map<ViewState, ChangeTracker> children = new HashMap<>();
  /**
   * Null until update or checkVersion first runs, and getVersion returns null until then.
   */
  private Integer version;
}
