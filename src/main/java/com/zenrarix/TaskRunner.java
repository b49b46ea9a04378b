/*
 * An interface with one runTask method.
 */
package com.zenrarix;

interface TaskRunner {
  void runTask();
}
