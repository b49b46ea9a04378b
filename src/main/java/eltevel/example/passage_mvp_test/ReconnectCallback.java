/*
 * Responds to a shake by making StateManager switch to the next server URL.
 */
package eltevel.example.passage_mvp_test;

import eltevel.example.passage_mvp_test.utils.misc.ShakeListener;

final class ReconnectCallback implements ShakeListener {
  @Override
  public void onShake() {
    StateManager.reconnect();
  }
}
