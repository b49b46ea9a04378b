/*
 * Contract for anything that accepts ContextListener registrations; ContextHolder implements it.
 */
package com.zenrarix;

public interface ContextSource {
  void addListener(ContextListener listener);
}
