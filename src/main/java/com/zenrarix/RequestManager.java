/*
 * An interface with a single stop method and no other operations.
 */
package com.zenrarix;

interface RequestManager {
  void stop();
}
