/*
 * Frame callback for the verify screen. When that screen is active, has not yet been recognised
 * and has no request outstanding, it packs the camera bytes as Base64 with user, device, network
 * and timing fields, and emits the result as "recognise". sending is set to true here and cleared
 * by RecogniseResponseHandler when a reply arrives, which allows one request out at a time. The
 * send time is stored in requestStartTime for the handler's timing, and sentFrames counts the
 * frames sent.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.util.Base64;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import eltevel.camera.alpha.frame.ByteFrameCallback;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;

class FrameSender implements ByteFrameCallback {
  VerifyCaptureActivity activity;
  FrameSender(VerifyCaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFrame(byte[] data) {
    Log.d("sdf", "on frame in register");
    // only one frame is in flight at a time, and none after recognition
    if (activity.sending == false && activity.recognised==false && activity.active==true) {
      activity.sending = true;
      Map<String, String> map = new HashMap<>();

      map.put("userId", StateManager.getTempUserId());
      map.put("deviceId", StateManager.deviceId);
      // A fixed point sent as JSON text inside a string value, not as a nested object.
      map.put("point", "{\"x\":0,\"y\":0}");
      map.put("timestamp", String.valueOf(System.currentTimeMillis()));
      map.put("device", "android");
      // The "format" key carries StateManager.frameFormat.
      map.put("format", StateManager.frameFormat);
      map.put("deviceName", StateManager.hardwareId);
      map.put("network", StateManager.networkType);
      String encodedImage = Base64.encodeToString(data, Base64.DEFAULT);
      map.put("imgDataB64", encodedImage);
      // The round-trip time of the previous reply, measured by RecogniseResponseHandler; it is 0
      // for the first frame after the activity is created.
      map.put("totalRequestTime", ""+activity.totalRequestTime);

      JSONObject jsonData = JsonUtils.toJson(map);

      try {
        // Put directly on the JSON rather than through the string-only map; a JSONException is
        // only printed, and the frame is sent anyway.
        jsonData.put("size", StateManager.frameSize);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      StateManager.socket.emit("recognise", jsonData);
      // Set after emit; the handler subtracts it to get totalRequestTime.
      activity.requestStartTime = System.currentTimeMillis();
      activity.sentFrames++;
      Log.d("main", "Sending >>>> " + data.length);
    }
  }
}
