/*
 * A value key wrapping a path string: equality and hash come from the path alone, so two keys with
 * the same path find the same map entry, while a null path makes equals and hashCode throw.
 */
package com.zenrarix;

class ElementKey {
  ElementKey(String path) {
    this.path = path;
  }

  String getPath() {
    return path;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ElementKey && path.equals(((ElementKey) other).path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  private final String path;
}
