/*
 * Holds a UiExecutor and one replaceable EventListener; each setListener call overwrites the
 * previous listener, null included.
 */
package com.zenrarix;

class EventDispatcher {
  EventDispatcher(UiExecutor executor) {
    this.executor = executor;
  }

  void setListener(EventListener listener) {
    this.listener = listener;
  }

  final UiExecutor executor;
  EventListener listener;
}
