/*
 * Makes sure key material exists for a security version and publishes the public key over the
 * shared socket. ensureKeys checks the stored keys for versions 1.0, 2.0 and 3.0 and runs the
 * callback at once when they are present. Otherwise generateKeys creates the keys synchronously
 * and then runs the callback through a version-specific wrapper. Any other version string does
 * nothing, and its callback is never run. sendPublicKey reads the session id, version and socket
 * from StateManager.
 */
package eltevel.example.passage_mvp_test.utils.security;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;
import eltevel.security.alpha.KeyManager;
import eltevel.security.alpha.symmetric.SymmetricKeys;
import eltevel.security.alpha.rsa.RsaKeys;

public class SecurityKeys {

  public static void sendPublicKey(Context context) {
    Map m = new HashMap();
    m.put("sessionId", StateManager.getSessionId());
    m.put("securityVersion", StateManager.version);
    m.put("publicKey", KeyManager.getPublicKey(context, StateManager.version));
    // The timestamp is sent as a decimal string of epoch milliseconds.
    m.put("timestamp", "" + System.currentTimeMillis());
    JSONObject json = JsonUtils.toJson(m);
    // The payload carries the session id, so only the version is logged
    Log.d("sending publi key", "" + StateManager.version);
    StateManager.socket.emit("setPublicKey", json);
  }

  public static void ensureKeys(String version, Runnable callback) {
    Log.d("MyAndroid SEcurity", "generate keys for version " + version);
    if (version.equals("1.0")) {
      // Version 1.0 counts as ready with the RSA object key and both symmetric keys, even though
      // generateKeys also creates an RSA domain pair that is not checked here.
      if (RsaKeys.hasKey(StateManager.context, "object") && SymmetricKeys.hasKey(StateManager.context, "domain") && SymmetricKeys.hasKey(StateManager.context, "object")) {
        callback.run();
      } else {
        generateKeys(version, new KeyRunnableV1(callback));
      }
    } else if (version.equals("2.0")) {
      if (KeyManager.hasPrivateKey(StateManager.context, version)
          && KeyManager.hasPublicKey(StateManager.context, version)) {
        callback.run();
      } else {
        generateKeys(version, new KeyRunnableV2(callback));
      }
    } else if (version.equals("3.0")) {
      if (KeyManager.hasPrivateKey(StateManager.context, version) && KeyManager.hasPublicKey(StateManager.context, version)) {
        callback.run();
      } else {
        generateKeys(version, new KeyRunnableV3(callback));
      }
    }
  }

  private static void generateKeys(final String version, final Runnable callback) {
    if (version.equals("1.0")) {
      RsaKeys.generateKeyPair("object", StateManager.context);
      RsaKeys.generateKeyPair("domain", StateManager.context);
      SymmetricKeys.generateKey("object", StateManager.context);
      SymmetricKeys.generateKey("domain", StateManager.context);
    } else if (version.equals("2.0") || version.equals("3.0")) {
      // 3.0 keeps its pair in KeyManager too, as ensureKeys checks.
      KeyManager.ensureKeys(StateManager.context, version);
    }
    callback.run();
  }

  /**
   * Each name lines up with the entry at the same index in encryptedFields, and entryId is the
   * same in both arrays.
   */
  static String[] plainFields = {
      "entryId",
      "title",
      "domain",
      "username",
      "password",
      "notes"
  };

  static String[] encryptedFields = {
      "entryId",
      "encTitle",
      "encDomain",
      "encUsername",
      "encData",
      "encNotes"
  };
}
