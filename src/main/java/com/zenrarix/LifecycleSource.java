/*
 * Two overloads let the owner register either a LifecycleListener or a LifecycleCallback.
 */
package com.zenrarix;

/** The owner's source of lifecycle events. */
public interface LifecycleSource {
  void addListener(LifecycleListener listener);

  void addListener(LifecycleCallback callback);
}
