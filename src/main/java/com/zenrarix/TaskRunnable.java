/*
 * Wraps a TaskRunner so running this Runnable calls its runTask method.
 */
package com.zenrarix;

class TaskRunnable implements Runnable {
  TaskRunnable(TaskRunner runner) {
    this.runner = runner;
  }

  @Override
  public void run() {
    runner.runTask();
  }

  final TaskRunner runner;
}
