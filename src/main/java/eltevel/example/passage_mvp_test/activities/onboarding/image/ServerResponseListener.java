/*
 * Handles each server reply to an uploaded frame. Unless registration has already succeeded, it
 * clears sending so FrameUploadCallback can send the next frame. It reports the round-trip time
 * from the reply's timestamp and updates registered from the response code. A first successful
 * reply starts registration; if that start fails, a toast is shown and registered is rolled back.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import eltevel.camera.alpha.socket.SocketClient;
import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;

class ServerResponseListener implements io.socket.emitter.Emitter.Listener {
    final CaptureActivity activity;

    ServerResponseListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        Log.d(CaptureActivity.TAG, "received a message " + args[0]);

        if (activity.registered) {
            return;
        }
        activity.sending = false;
        JSONObject json = (JSONObject) args[0];
        Map<String, Object> response = JsonUtils.toMap(json);
        if (SocketClient.isValidMessage(response.get("timestamp"))) {
            String timestampStr = (String) response.get("timestamp");
            Log.d("timestampStr", " " + timestampStr);
            // The timestamp is read as the send time in milliseconds. For example, sent at 1000
            // and received at 1350 gives 350 ms.
            long sentTimestamp = Long.parseLong(timestampStr);
            long timeElapsed = System.currentTimeMillis() - sentTimestamp;
            // Report the round trip time of the image request
            AnalyticsHelper.sendTiming(activity.activity,
                    R.string.category_image_request,
                    (int)timeElapsed,
                    R.string.name_register,
                    R.string.label_android);
        }
        boolean wasRegistered = activity.registered;
        // A missing or invalid response, or code 406, means not registered. A 406 whose error is
        // "Not enough keypoints" also sets notEnoughKeypoints. Any other valid response is stored
        // as sessionMessage.
        if (!SocketClient.isValidMessage(response.get("response"))
                || ((String) response.get("response")).equals("406")) {
            activity.registered = false;
            if ("406".equals(response.get("response"))
                    && SocketClient.isValidMessage(response.get("error"))
                    && ((String) response.get("error")).equals("Not enough keypoints")) {
                activity.notEnoughKeypoints = true;
            }
        } else {
            activity.sessionMessage = (String) response.get("response");
            activity.registered = true;
        }

        // Only a change from unregistered to registered calls startRegistration. If it returns
        // false, the flag is reset so that frames are uploaded again.
        if (activity.registered && !wasRegistered && !activity.startRegistration()) {
            activity.runOnUiThread(new CameraIssueToastRunnable(this));
            activity.registered = false;
        }
    }
}
