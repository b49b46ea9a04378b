/*
 * Holds a list of pending change operations and a version number for one ViewState, and either
 * records new operations itself or hands them on to the shared ChangeRegistry. create and update
 * store operations here only when the index has reached the end of the path. setVersion then
 * reconciles the version and drops pending changes when the version moves. Package code reads the
 * private state through the static getters.
 */
package com.zenrarix;

import java.util.ArrayList;
import java.util.List;

class ChangeTracker {
  public ChangeTracker(ViewState viewState) {
    super();

    owner = viewState;
    changes = new ArrayList<>();
    registry = ChangeRegistry.getInstance();
  }

  public static ChangeTracker create(
      List path,
      List operations,
      ViewState viewState,
      int version) {
    ChangeTracker self = new ChangeTracker(viewState);
    self.update(path, operations, 0, version);
    return self;
  }

  /**
   * When the incoming version is newer, the pending list is replaced by a copy of changeList, so
   * later appends never touch the caller's list. Otherwise changeList is appended. For example, at
   * version 3 a call with version 5 discards the old entries, while a call with version 3 adds to
   * them.
   */
  private void addChanges(List changeList, int version) {
    if (this.version < version) {
      changes = new ArrayList<>(changeList);
      if (!ChangeRegistry.debugMode) {
        return;
      }
    }
    changes.addAll(changeList);
  }

  /**
   * i counts how far along path the caller has got. When it equals path.size(), the operations
   * belong to this tracker and are stored with the new version; otherwise the registry gets the
   * same path, index and version.
   */
  public void update(List path, List operations, int i, int version) {
    if (i == path.size()) {
        addChanges(operations, version);
        // Set only after addChanges, which must compare against the previous version.
        this.version = version;
        if (!ChangeRegistry.debugMode) {
          return;
        }
    }
    registry.update(path, operations, i, version);
  }

  /**
   * Returns true when the registry's checkVersion accepts the version or it equals the current
   * one, and only then stores it.
   */
  public boolean setVersion(int version) {
    boolean isDebug = ChangeRegistry.debugMode;
    boolean isSameVersion = version == this.version;
    // Pending changes are kept only when the version is unchanged.
    if (!isSameVersion || isDebug) {
      // A fresh list replaces the old one instead of clearing it, so a list already returned by
      // getChanges keeps its contents.
      if (!changes.isEmpty()) {
        changes = new ArrayList<>();
      }
    }

    boolean isUpToDate = registry.checkVersion(version) || isSameVersion;
    if (isUpToDate) {
      this.version = version;
    }

    if (Logger.counter != 0) {
      ChangeRegistry.debugMode = !isDebug;
    }
    return isUpToDate;
  }

  /**
   * These static accessors give package code the private fields; getChanges returns the live list,
   * not a copy.
   */
  static List getChanges(ChangeTracker tracker) {
    return tracker.changes;
  }

  static ViewState getOwner(ChangeTracker tracker) {
    return tracker.owner;
  }

  static ChangeRegistry getRegistry(ChangeTracker tracker) {
    return tracker.registry;
  }

  static int getVersion(ChangeTracker tracker) {
    return tracker.version;
  }

  private ViewState owner;

  private List changes;

  private ChangeRegistry registry;

  /**
   * Starts at 0, so the first addChanges with a positive version replaces the initially empty
   * list.
   */
  private int version;
}
