/*
 * Calls refresh on host.target, which is read each time it runs.
 */
package com.zenrarix;

class ViewRefreshRunnable implements Runnable {
  ViewRefreshRunnable(ViewHost host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.target.refresh();
  }

  final ViewHost host;
}
