/*
 * A ContextSource that returns itself as its context and keeps every added ContextListener in a
 * list in the order added; duplicates and null are kept as given.
 */
package com.zenrarix;

import java.util.ArrayList;
import java.util.List;

public class ContextHolder implements ContextSource {
  public ContextSource getContext() {
    return this;
  }

  @Override
  public void addListener(ContextListener listener) {
    listeners.add(listener);
  }

  final List<ContextListener> listeners = new ArrayList<>();
}
