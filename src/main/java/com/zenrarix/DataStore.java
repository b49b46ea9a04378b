/*
 * The set of stores that key DataManager.states; DEFAULT is the only constant.
 */
package com.zenrarix;

enum DataStore {
  DEFAULT
}
