package eltevel.camera.alpha.socket;

import android.util.Log;

import com.d.a.a.b_2;

class MessageListener implements b_2 {
  final SocketClient owner;

  MessageListener(SocketClient owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object... args) {
    // Logs only the first argument, but every argument is passed unchanged to onMessage.
    Log.d(SocketClient.TAG, "socket got message " + args[0]);
    if (owner.listener != null) {
      owner.listener.onMessage(args);
    }
  }
}
