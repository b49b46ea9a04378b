package com.zenrarix;

public interface Context2 {
  void addListener(ContextListener listener);
}
