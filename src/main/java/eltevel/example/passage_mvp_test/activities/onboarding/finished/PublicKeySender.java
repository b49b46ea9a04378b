/*
 * Builds the public-key message and emits it on the shared socket as "setPublicKey". The message
 * holds the session id, the security version, the public key that KeyManager returns for that
 * version, and the current time. It then sets StateManager.active back to true, closing the
 * inactive stretch that KeyExchangeRunnable opened.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.finished;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;
import eltevel.security.alpha.KeyManager;

class PublicKeySender implements Runnable {

  final KeyExchangeRunnable keyExchange;

  PublicKeySender(KeyExchangeRunnable keyExchange) {
    this.keyExchange = keyExchange;
  }

  @Override
  public void run() {
    Map<String, String> data = new HashMap<>();
    data.put("sessionId", StateManager.getSessionId());
    data.put("securityVersion", StateManager.version);
    data.put("publicKey", KeyManager.getPublicKey(keyExchange.welcomeActivity.getApplicationContext(), StateManager.version));
    // The time goes in as decimal milliseconds text, because the map holds only strings.
    data.put("timestamp",""+System.currentTimeMillis());
    JSONObject json = JsonUtils.toJson(data);
    // the session id is left out of the log
    Log.d("sending publi key",json.optString("publicKey")+"");
    StateManager.socket.emit("setPublicKey", json);
    StateManager.active = true;
  }

}
