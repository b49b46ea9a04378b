/*
 * Holds the app's process-wide state in static fields: the server socket, the stored user, temp
 * user and session ids, a hashed device id, the network type and frame settings. init must run
 * first with a Context, because the persisting and reconnect methods read context. It loads the
 * ids from storage, opens the socket to a Base64-encoded server URL from resources and returns a
 * login state from 0 to 3. The setters and commitUserId update a field and persist it through
 * FileStorage, under a key built from two resource strings. reconnect rotates to the next URL,
 * guarded by a lock that ResetLockTask clears two seconds later.
 */
package eltevel.example.passage_mvp_test;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import eltevel.camera.alpha.CameraManager;
import eltevel.camera.alpha.socket.SocketClient;
import eltevel.example.passage_mvp_test.utils.CommonUtils;
import eltevel.example.passage_mvp_test.utils.misc.FileStorage;
import eltevel.example.passage_mvp_test.utils.misc.ShakeDetector;
import eltevel.example.passage_mvp_test.utils.network.NetworkUtils;
import eltevel.security.alpha.hash.HashUtils;

public final class StateManager {
  private static String wifiLabel = "WiFi";
  public static Boolean debug = false;
  /**
   * Server index that init uses only when debug is true; otherwise init uses currentIndex, which
   * is 0 unless reconnect has advanced it.
   */
  public static int startIndex = 0;
  public static String version = "2.0";
  public static Boolean resetMode = false;
  public static boolean active = true;
  private static String userId = "";
  private static String tempUserId = "";
  private static String sessionId = "";
  public static String deviceId = "";
  public static String hardwareId = "";
  public static String networkType = "";
  /**
   * Created by init only while it is null; reconnect disconnects it and replaces it.
   */
  public static SocketClient socket = null;
  public static Context context = null;
  private static MyApplication app = null;
  private static int currentIndex = 0;
  /**
   * Set only when init builds the socket, so reconnect's wrap-around depends on init having run
   * first.
   */
  private static int urlCount = 0;
  public static String frameFormat = CameraManager.formatPng;
  public static JSONObject frameSize = null;

  /**
   * Returns 3 when both a stored user id and a session id are non-empty, 2 with only the user id,
   * 1 with only a temp user id, and 0 otherwise; for example a session id and a temp id with no
   * user id give 1.
   */
  public static int init(Context context) {
    StateManager.context = context;
    checkApp();
    int state = 0;
    initDeviceIds();
    updateNetworkType();
    initFrameSize();
    // Repeated calls keep the existing socket and do not read the URL array again.
    if (socket == null) {
      try {
        String [] serverUrlArray = context.getResources().getStringArray(R.array.a);
        urlCount = serverUrlArray.length;
        if (StateManager.debug)
          currentIndex = startIndex;
        // Each array entry is Base64 text whose UTF-8 decoding is the server URL; a decode failure
        // is only printed and leaves socket null.
        byte[] decodedBytes = net.iharder.Base64.decode(serverUrlArray[currentIndex]);
        String decoded = new String(decodedBytes, "UTF-8");
        socket = new SocketClient(decoded);
        if (StateManager.debug)
          Toast.makeText(context, decoded, Toast.LENGTH_SHORT).show();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // These locals shadow the static fields, and a field is overwritten only when the stored value
    // is non-empty, so earlier values survive an empty read.
    String userId = FileStorage.readFile(context.getString(R.string.config_file) + context.getString(R.string.user_id_tag), context);
    String tempUserId = FileStorage.readFile(context.getString(R.string.config_file) + context.getString(R.string.user_id_tag_temp), context);
    String sessionId = FileStorage.readFile(context.getString(R.string.config_file) + context.getString(R.string.session_id_tag), context);
    Boolean userIdValid = CommonUtils.isNotEmpty(userId);
    if (userIdValid)
      StateManager.userId = userId;
    Boolean tempUserIdValid = CommonUtils.isNotEmpty(tempUserId);
    if (tempUserIdValid)
      StateManager.tempUserId = tempUserId;
    Boolean sessionIdValid = CommonUtils.isNotEmpty(sessionId);
    if (sessionIdValid)
      StateManager.sessionId = sessionId;
    if (userIdValid && sessionIdValid)
      state = 3;
    else if (userIdValid)
      state = 2;
    else if (tempUserIdValid)
      state = 1;
    // Shake-to-reconnect is wired up only in debug mode.
    if (debug) {
      SensorManager sensorManager = (SensorManager) StateManager.context.getSystemService(Context.SENSOR_SERVICE);
      // ShakeDetector initialization
      ShakeDetector shakeDetector = new ShakeDetector(new ReconnectCallback());
      shakeDetector.register(sensorManager);
    }
    // The user and device ids reach Crashlytics only when Fabric is already initialized and the id
    // is non-empty.
    if(io.fabric.sdk.android.Fabric.isInitialized()) {
      if (StateManager.userId != null && StateManager.userId.compareTo("") != 0)
        com.crashlytics.android.Crashlytics.setUserIdentifier(StateManager.userId);
      if (StateManager.deviceId != null && StateManager.deviceId.compareTo("") != 0)
        com.crashlytics.android.Crashlytics.setString("DEVICE_ID", StateManager.deviceId);
    }
    return state;
  }

  /**
   * If neither Wi-Fi nor mobile is connected, networkType keeps its previous value.
   */
  public static void updateNetworkType() {
    if (NetworkUtils.isWifiConnected(context))
      networkType = wifiLabel;
    else if (NetworkUtils.isMobileConnected(context))
      networkType = NetworkUtils.status;
  }

  public static void setTempUserId(String tempUserId) {
    StateManager.tempUserId = tempUserId;
    FileStorage.writeFile(tempUserId, context.getString(R.string.config_file) + context.getString(R.string.user_id_tag_temp), context);
  }

  /**
   * Promotes the temp id to userId and persists it under the user id key; tempUserId itself is
   * left unchanged.
   */
  public static void commitUserId() {
    Log.d("StateManager", "user Id " + StateManager.tempUserId);
    StateManager.userId = StateManager.tempUserId;
    FileStorage.writeFile(StateManager.tempUserId, context.getString(R.string.config_file) + context.getString(R.string.user_id_tag), context);
  }

  public static void setSessionId(String sessionId) {
    StateManager.sessionId = sessionId;
    FileStorage.writeFile(sessionId, context.getString(R.string.config_file) + context.getString(R.string.session_id_tag), context);
  }

  public static String getUserId() {
    return userId;
  }
  public static String getTempUserId() {
    return tempUserId;
  }
  public static String getSessionId() {
    return sessionId;
  }

  /**
   * Debounce flag for reconnect: it is set on entry and cleared by ResetLockTask 2000 ms later, so
   * calls within that window do nothing.
   */
  static Boolean transitionLock = false;

  public static void reconnect() {
    if (!transitionLock) {
      transitionLock = true;
      // Wraps around the list; with three URLs, index 2 advances to 3 and resets to 0.
      currentIndex++;
      if (currentIndex >= urlCount)
        currentIndex = 0;
      String [] serverUrlArray = context.getResources().getStringArray(R.array.a);
      byte[] decodedBytes = new byte[0];
      try {
        decodedBytes = net.iharder.Base64.decode(serverUrlArray[currentIndex]);
      } catch (IOException e) {
        e.printStackTrace();
      }
      String decoded = null;
      try {
        decoded = new String(decodedBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      // The old socket is disconnected before the replacement is built, and the replacement starts
      // connecting in its own constructor.
      socket.disconnect();
      socket = new SocketClient(decoded);
      if (StateManager.debug) {
        Toast.makeText(context, decoded, Toast.LENGTH_SHORT).show();
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(new long[]{0, 50, 0, 50}, -1);
      }
      // A Handler built without a Looper argument binds to the calling thread's Looper, so
      // reconnect must run on a thread that has one.
      Handler handler = new Handler();
      handler.postDelayed(new ResetLockTask(), 2000);
    }
  }

  /**
   * Replaces frameSize with a new object that holds width 320 and height 320.
   */
  private static void initFrameSize() {
    frameSize = new JSONObject();
    try {
      frameSize.put("width", 320);
      frameSize.put("height", 320);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Hashes the telephony device id with the pepper, Base64-encodes the result, then hashes that
   * text with the pepper again and encodes it once more. Base64.DEFAULT appends a line break, and
   * only the final string is trimmed, so the first line break is part of the second hash input.
   */
  private static void initDeviceIds() {
    String device = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    String pepper = context.getString(R.string.pepper);
    byte[] digest = HashUtils.hash(device, pepper);
    String base64 = Base64.encodeToString(digest, Base64.DEFAULT);
    digest = HashUtils.hash(base64, pepper);
    base64 = Base64.encodeToString(digest, Base64.DEFAULT).trim();
    deviceId = base64;
    hardwareId = CommonUtils.getDeviceName();
  }

  private static void checkApp() {
    if (app != null) {
    }
  }

}
