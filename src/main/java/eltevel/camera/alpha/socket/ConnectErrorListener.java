/*
 * Handles connect_error events by running the owner's onConnectError hook, if set, then logging
 * the first argument, so each event must carry at least one argument.
 */
package eltevel.camera.alpha.socket;

import android.util.Log;

import io.socket.emitter.Emitter;

class ConnectErrorListener implements Emitter.Listener {
  final SocketClient owner;

  ConnectErrorListener(SocketClient owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object... args) {
    if (owner.onConnectError != null) {
      owner.onConnectError.run();
    }
    Log.d(SocketClient.TAG, "socket connection error " + args[0]);
  }
}
