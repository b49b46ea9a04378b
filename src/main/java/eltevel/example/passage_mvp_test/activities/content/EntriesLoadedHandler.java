/*
 * Receives the full entry list from the server and hides the loading UI. It loads the entries into
 * the activity only if this device's id appears in the reply's device list. The activity's
 * entriesRequested flag is cleared at the end, even when a JSON error was caught.
 */
package eltevel.example.passage_mvp_test.activities.content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import eltevel.example.passage_mvp_test.StateManager;

class EntriesLoadedHandler implements io.socket.emitter.Emitter.Listener
{
    final ContentActivity activity;

    EntriesLoadedHandler(ContentActivity instance)
    {
        activity = instance;
    }
    @Override
    public void call(Object... args) {
        activity.loadingIndicator.hide();
        activity.runOnUiThread(new HideLoadingRunnable(this));

        JSONObject root = (JSONObject)args[0];
        try {
            JSONArray jsonEntries = root.getJSONArray("entries");
            if (root.has("devices")) {
                JSONArray jsonDevices = root.getJSONArray("devices");
                for (int i = 0; i < jsonDevices.length(); i++) {
                    JSONObject deviceInfo = (JSONObject)jsonDevices.get(i);
                    String deviceId = deviceInfo.getString("deviceId");

                    // Ids are compared after trimming. The list is loaded once per matching device
                    // record, and a reply without a devices array loads nothing.
                    if (deviceId.trim().equals(StateManager.deviceId.trim())) {
                        EntriesLoadedHandler.this.activity.loadEntries(jsonEntries);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.entriesRequested = false;
    }
}
