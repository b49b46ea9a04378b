package eltevel.camera.alpha.socket;

import android.util.Log;

import com.d.a.a.b_2;

class ErrorListener implements b_2 {
  final SocketClient owner;

  ErrorListener(SocketClient owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object... args) {
    // Expects at least one argument; logs it, then calls b() on the owner's socket.
    Log.d(SocketClient.TAG, "socket error !!" + args[0]);
    owner.socket.b();
  }
}
