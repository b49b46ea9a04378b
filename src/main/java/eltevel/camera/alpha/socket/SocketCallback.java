/*
 * Declares the open, message and close handlers that SocketClient's event listeners forward to.
 */
package eltevel.camera.alpha.socket;

public interface SocketCallback {
  void onOpen();

  void onMessage(Object ... args);

  void onClose();
}
