/*
 * Handles disconnect events by calling onClose on the owner's callback when one is set, ignoring
 * the event arguments.
 */
package eltevel.camera.alpha.socket;

import io.socket.emitter.Emitter;

class DisconnectListener implements Emitter.Listener {
  final SocketClient owner;

  DisconnectListener(SocketClient owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object... args) {
    if (owner.listener != null) {
      owner.listener.onClose();
    }
  }
}
