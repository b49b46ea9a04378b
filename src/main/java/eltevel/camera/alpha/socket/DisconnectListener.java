package eltevel.camera.alpha.socket;

import com.d.a.a.b_2;

class DisconnectListener implements b_2 {
  final SocketClient owner;

  DisconnectListener(SocketClient owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object... args) {
    // Forwards the disconnect to onClose; nothing happens when no listener is assigned.
    if (owner.listener != null) {
      owner.listener.onClose();
    }
  }
}
