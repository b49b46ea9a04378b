/*
 * Uploads camera frames to the server one at a time, while the capture activity is active and not
 * yet registered. Each accepted frame sets sending, which blocks later frames until
 * ServerResponseListener clears it when a reply arrives. The frame also advances frameCount for
 * the progress text. It is then sent as Base64 inside JSON over the shared StateManager socket,
 * under the activity's registerMode event name.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.os.Handler;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import eltevel.camera.alpha.frame.ByteFrameCallback;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;

class FrameUploadCallback implements ByteFrameCallback {
    final CaptureActivity activity;

    FrameUploadCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFrame(byte[] frame) {
        // Frames that arrive while a request is in flight, after registration, or while the
        // activity is inactive are dropped, not queued.
        if (!activity.sending && !activity.registered && activity.active) {
            activity.sending = true;
            activity.frameCount += 1;

            // Slightly more interesting progress message going to 5
            if (activity.frameCount < 4) {
                activity.updateDynamicText(1, activity.frameCount);
            } else if (activity.frameCount == 4) {
                activity.updateDynamicText(1, activity.frameCount);
                // Show the last progress step shortly afterwards
                Handler handler = new Handler();
                Runnable runnable = new DelayedUploadProgressRunnable(this);
                handler.postDelayed(runnable, 500);
            }
            Map<String, String> data = new HashMap<>();
            data.put("userId", StateManager.getTempUserId());
            // The point is always the fixed origin {"x":0,"y":0}.
            data.put("point", "{\"x\":" + 0 + "," + "\"y\":" + 0 + "}");
            // "1" only when firstFrame was set since the last upload; it is cleared again once
            // this frame is sent.
            data.put("isFirst", activity.firstFrame ? "1":"0");
            data.put("device", "android");
            data.put("timestamp", String.valueOf(System.currentTimeMillis()));
            data.put("format", StateManager.frameFormat);
            data.put("network", StateManager.networkType);
            String encodedImage = Base64.encodeToString(frame, Base64.DEFAULT);
            data.put("imgDataB64", encodedImage);
            JSONObject json = JsonUtils.toJson(data);
            try {
                json.put("size", StateManager.frameSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sending an object
            StateManager.socket.emit(activity.registerMode, json);
            activity.firstFrame = false;
        }
    }
}
