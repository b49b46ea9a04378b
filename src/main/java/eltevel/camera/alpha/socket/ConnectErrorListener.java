package eltevel.camera.alpha.socket;

import android.util.Log;

import com.d.a.a.b_2;

/**
 * Runs the owner's onConnectError hook, if set, before logging the first argument.
 */
class ConnectErrorListener implements b_2 {
  final SocketClient owner;

  ConnectErrorListener(SocketClient owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object... args) {
    if (owner.onConnectError != null) {
      owner.onConnectError.run();
    }
    Log.d(SocketClient.TAG, "socket connection error " + args[0]);
  }
}
