package eltevel.camera.alpha.socket;

import android.util.Log;

import com.d.a.a.b_2;

class ConnectListener implements b_2 {
  final SocketClient owner;

  ConnectListener(SocketClient owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object... args) {
    Log.d(SocketClient.TAG, "socket open!");
    // The connect event maps to onOpen and is dropped silently when no listener is assigned.
    if (owner.listener != null) {
      owner.listener.onOpen();
    }
  }
}
