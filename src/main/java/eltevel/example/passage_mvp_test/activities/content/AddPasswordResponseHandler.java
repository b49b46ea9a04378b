/*
 * Handles the server's reply to adding a password. A 200 or 201 reply that carries an entry id,
 * while a saved entry is pending, stamps that id onto the entry. It then posts the card to the
 * list and shows the success toast on the UI thread. Every other outcome reloads all entries from
 * the server.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;

class AddPasswordResponseHandler implements io.socket.emitter.Emitter.Listener
{
    final ContentActivity activity;

    AddPasswordResponseHandler(ContentActivity instance)
    {
        activity = instance;
    }

    @Override
    public void call(Object... args) {
        Map<String, String> map = JsonUtils.toMap((JSONObject)args[0]);
        // Stays true unless the id is stored in the pending entry; true means the list is fetched
        // again from the server.
        boolean shouldReload = true;
        Log.d("content", "adding " + args[0]);
        String response = map.get("response");
        // Expects a response key in the reply; both 200 and 201 count as success.
        if ((response.equals("200")) || (response.equals("201"))) {
            Log.d("content", "adding " + map.containsKey("entryId"));
            Log.d("content", "adding " + map.get("entryId"));
            Log.d("content", "adding " + String.valueOf(activity.savedEntry));

            if ((map.containsKey("entryId")) && (activity.savedEntry != null)) {
                try {
                    activity.savedEntry.put("entryId", map.get("entryId"));
                    shouldReload = false;
                    // Both runnables go through runOnUiThread in this order, so the card is added
                    // before the toast appears.
                    activity.runOnUiThread(new AddPasswordEntryIdRunnable(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (shouldReload) {
                activity.requestAllEntries();
            } else {
                activity.runOnUiThread(new AddPasswordSuccessRunnable(this));
            }
        } else {
            Log.w("content", "adding bad response from server");
            AddPasswordResponseHandler.this.activity.requestAllEntries();
        }
    }
}
