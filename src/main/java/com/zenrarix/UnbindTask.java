/*
 * When run, removes the key's entry from the tracker's keyElements; keys match by path through
 * ElementKey.equals, so any key with the same path removes it.
 */
package com.zenrarix;

class UnbindTask implements Runnable {
  UnbindTask(ViewTracker tracker, ElementKey key) {
    this.tracker = tracker;
    this.key = key;
  }

  @Override
  public void run() {
    tracker.keyElements.remove(key);
  }

  final ViewTracker tracker;
  final ElementKey key;
}
