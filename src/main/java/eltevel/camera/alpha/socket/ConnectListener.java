/*
 * Handles connect events by logging that the socket opened and calling onOpen on the owner's
 * callback when one is set.
 */
package eltevel.camera.alpha.socket;

import android.util.Log;

import io.socket.emitter.Emitter;

class ConnectListener implements Emitter.Listener {
  final SocketClient owner;

  ConnectListener(SocketClient owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object... args) {
    Log.d(SocketClient.TAG, "socket open!");
    if (owner.listener != null) {
      owner.listener.onOpen();
    }
  }
}
