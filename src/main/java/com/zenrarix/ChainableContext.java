package com.zenrarix;

public class ChainableContext extends ContextHolder {
  public ChainableContext self() {
    return this;
  }

  @Override
  public Context2 getContext() {
    return self();
  }
}
