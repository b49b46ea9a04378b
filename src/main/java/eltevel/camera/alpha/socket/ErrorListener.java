package eltevel.camera.alpha.socket;

import android.util.Log;

import io.socket.emitter.Emitter;

class ErrorListener implements Emitter.Listener {
  final SocketClient owner;

  ErrorListener(SocketClient owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object... args) {
    // Expects at least one argument; logs it, then reopens the owner's socket so that it keeps trying.
    Log.d(SocketClient.TAG, "socket error !!" + args[0]);
    owner.socket.open();
  }
}
