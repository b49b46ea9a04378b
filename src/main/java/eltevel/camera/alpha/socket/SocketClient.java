/*
 * Wraps a Socket.IO client for one server URL: the constructor builds the socket, attaches
 * listeners that forward connect, message, disconnect and connect_error events to the listener
 * field or the onConnectError hook, and starts connecting. Error events make the socket reopen.
 * Callers then send through the emit overloads, add or drop handlers with on and off, and close
 * with disconnect. A static check screens incoming message values.
 */
package eltevel.camera.alpha.socket;

import android.util.Log;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

public class SocketClient {
  static String TAG = SocketClient.class.getSimpleName();
  private static int MAX_ARGS = 10;
  Socket socket = null;
  SocketCallback listener = null;
  public Runnable onConnectError = null;

  String url = "";

  /**
   * Builds, wires and connects in one step, so an instance is already connecting when the
   * constructor returns.
   */
  public SocketClient(String url) {
    this.url = url;
    try {
      socket = IO.socket(url);
    } catch (URISyntaxException e) {
      Log.d(TAG, e.toString());
    }
    socket
      .on("connect", new ConnectListener(this))
      .on("message", new MessageListener(this))
      .on("disconnect", new DisconnectListener(this))
      .on("error", new ErrorListener(this))
      .on("connect_error", new ConnectErrorListener(this));
    connect();
  }

  /**
   * Rejects null, any value whose string form is longer than 200000 characters, the empty string
   * and the string 400; for example the Integer 400 becomes "400" and is rejected, while 401
   * passes.
   */
  public static Boolean isValidMessage(Object message) {
    Boolean valid = true;
    if (message == null) {
      valid = false;
    } else {
      String strMessage = String.valueOf(message);
      if (strMessage.length() > 200000) {
        Log.d(TAG, "Websocket message error : too big");
        valid = false;
      } else if (strMessage.equals("")) {
        Log.d(TAG, "Websocket message error : invalid value 0");
        valid = false;
      } else if (strMessage.equals("400")) {
        Log.d(TAG, "Websocket message error : server error");
        valid = false;
      }
    }
    return valid;
  }

  public void connect() {
    socket.connect();
  }

  public void emit(String type) {
    socket.emit(type);
  }

  /**
   * Sends the event with no payload, then registers ackListener for events of the same name, so it
   * fires on later events of that name.
   */
  public void emitWithAck(String type, Emitter.Listener ackListener) {
    socket.emit(type);
    socket.on(type, ackListener);
  }

  public void on(String type, Emitter.Listener listener) {
    socket.on(type, listener);
  }

  public void off(String type) {
    socket.off(type);
  }

  // Copies at most MAX_ARGS arguments; any further slots stay null
  public void emit(String type, Object... args) {
    Object[] newArgs = new Object[args.length];
    int length = Math.min(args.length, MAX_ARGS);
    for (int i = 0; i < length; ++i) {
      newArgs[i] = args[i];
    }
    socket.emit(type, newArgs);
  }

  public void disconnect() {
    socket.disconnect();
  }
}
