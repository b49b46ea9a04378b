/*
 * Wraps a RequestManager so running this Runnable calls its stop method.
 */
package com.zenrarix;

class StopTaskRunnable implements Runnable {
  StopTaskRunnable(RequestManager loader) {
    this.loader = loader;
  }

  @Override
  public void run() {
    loader.stop();
  }

  final RequestManager loader;
}
