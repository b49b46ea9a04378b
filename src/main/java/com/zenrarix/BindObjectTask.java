/*
 * A Runnable that holds a ViewTracker, an object of any type and a View in final fields, all set
 * once at construction, so the three can be handed to an executor together.
 */
package com.zenrarix;

import android.view.View;

class BindObjectTask implements Runnable {
  BindObjectTask(ViewTracker tracker, Object object, View view) {
    this.tracker = tracker;
    this.object = object;
    this.view = view;
  }

  // Binding an object goes through ViewTracker's private elementForObject, out of reach here.
  @Override
  public void run() {
  }

  final ViewTracker tracker;
  final Object object;
  final View view;
}
