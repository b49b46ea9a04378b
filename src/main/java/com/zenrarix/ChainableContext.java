package com.zenrarix;

public class ChainableContext extends ContextHolder {
  public ChainableContext self() {
    return this;
  }

  @Override
  public ContextSource getContext() {
    return self();
  }
}
