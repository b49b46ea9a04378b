/*
 * Handles message events by logging the first argument, which must exist, then passing the whole
 * argument array to the owner's onMessage callback.
 */
package eltevel.camera.alpha.socket;

import android.util.Log;

import io.socket.emitter.Emitter;

class MessageListener implements Emitter.Listener {
  final SocketClient owner;

  MessageListener(SocketClient owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object... args) {
    Log.d(SocketClient.TAG, "socket got message " + args[0]);
    if (owner.listener != null) {
      owner.listener.onMessage(args);
    }
  }
}
