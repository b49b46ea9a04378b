/*
 * Declares access to a current value, listener registration, and adding or removing ids.
 */
package com.zenrarix;

/** The owner's store of element ids. */
public interface ValueStore {
  Object getCurrent();

  void addListener(ValueStoreListener listener);

  void add(String id);

  void remove(String id);
}
