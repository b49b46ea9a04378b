/*
 * Socket listener for "recognise" replies. On every reply it computes totalRequestTime from
 * requestStartTime, clears sending so FrameSender may send the next frame, and reports the echoed
 * timestamp's round trip to analytics when that timestamp is valid. On a reply with response "200"
 * while recognised is still false, it logs and resets the sent-frame count, sets recognised,
 * stores the session id, and hands the domains array to showDomains. Other replies change nothing
 * else.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import eltevel.camera.alpha.socket.SocketClient;
import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;

class RecogniseResponseHandler implements io.socket.emitter.Emitter.Listener {
  final VerifyCaptureActivity activity;

  RecogniseResponseHandler(VerifyCaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object... args) {
    // Measured for every reply, success or not, so the next frame carries it.
    activity.totalRequestTime = System.currentTimeMillis() - activity.requestStartTime;

    activity.sending = false;

    String responseCode = "";
    // The first argument is cast to JSONObject with no check.
    JSONObject response = (JSONObject) args[0];
    // the session id in the response is left out of the log
    Log.d(VerifyCaptureActivity.TAG, "response : " + response.optString("response"));

    String timestamp = "";
    try {
      // String.valueOf turns a numeric or text timestamp into text; a missing key leaves "", which
      // is then checked by isValidMessage.
      timestamp = String.valueOf(response.get("timestamp"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (SocketClient.isValidMessage(timestamp)) {
      long initial = Long.parseLong(timestamp);
      long roundTripTime = System.currentTimeMillis() - initial;
      // The cast keeps the low 32 bits; any round trip under about 24.8 days fits.
      int rttInt = (int) roundTripTime;
      AnalyticsHelper.sendTiming(activity.activity, R.string.category_image_request, rttInt, R.string.name_login, R.string.label_android);
    }

    try {
      // A missing "response" key leaves "", which fails the "200" check below.
      responseCode = response.getString("response");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The recognised check makes a second "200" that was already in flight do nothing.
    if (responseCode.equals("200") && activity.recognised == false) {
      AnalyticsHelper.sendEventWithValue(activity.activity, R.string.category_image, R.string.action_frame_count_login, R.string.label_success, activity.sentFrames);
      activity.sentFrames = 0;
      activity.recognised = true;
      Log.d(VerifyCaptureActivity.TAG, "response successful");

      String sessionId = "";
      try {
        sessionId = response.getString("sessionId");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // A missing sessionId stores "".
      StateManager.setSessionId(sessionId);

      // Starts empty, so a reply without "domains" still reaches showDomains with an empty array.
      JSONArray domains = new JSONArray();
      try {
        domains = response.getJSONArray("domains");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      activity.showDomains(domains);
    }
  }
}
