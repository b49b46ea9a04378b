/*
 * Handles the server's reply to a request to reveal an entry. While the activity's presenter is
 * visible, the reply goes to it first. The handler decrypts the entry itself only when the
 * presenter is hidden or does not take the reply. It Base64-decodes the encrypted username,
 * password and address and decrypts each with the key manager for the current state version. It
 * then posts a CopyPasswordRunnable with the results.
 */
package eltevel.example.passage_mvp_test.activities.content;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;
import eltevel.security.alpha.KeyManager;

class ShowPasswordResponseHandler implements io.socket.emitter.Emitter.Listener
{
    final ContentActivity activity;

    ShowPasswordResponseHandler(ContentActivity instance)
    {
        activity = instance;
    }
    @Override
    public void call(Object... args) {
        Map<String, String> map = JsonUtils.toMap((JSONObject)args[0]);
        activity.loadingIndicator.hide();
        // Short-circuit: onEntryDecrypted is called only while the presenter is visible, and a
        // true return from it ends handling here.
        if ((!activity.presenter.isVisible()) || (!activity.presenter.onEntryDecrypted(map))) {
            if (map.containsKey("entry")) {
                JSONObject entryJson = null;
                String entry = map.get("entry");
                try {
                    entryJson = new JSONObject(entry);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                String password = null;
                String username = null;
                String url = null;

                // If the entry text is not valid JSON, all three values stay null and the runnable
                // is still posted. In that case a null password reaches the clipboard and no web
                // screen opens.
                if (entryJson != null) {
                    byte[] rawUsernameKey = new byte[0];
                    byte[] rawPasswordKey = new byte[0];
                    byte[] rawUrlKey = new byte[0];

                    String encUsername = JsonUtils.getStringOrEmpty(entryJson, "encUsername");
                    String encPassword = JsonUtils.getStringOrEmpty(entryJson, "encData");
                    String encUrl = JsonUtils.getStringOrEmpty(entryJson, "encDomain");

                    // Each field decodes on its own: a failed decode leaves that field's bytes as
                    // an empty array while the other fields carry on.
                    try {
                        rawUsernameKey = net.iharder.Base64.decode(encUsername, net.iharder.Base64.NO_OPTIONS);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        rawPasswordKey = net.iharder.Base64.decode(encPassword, net.iharder.Base64.NO_OPTIONS);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        rawUrlKey = net.iharder.Base64.decode(encUrl, net.iharder.Base64.NO_OPTIONS);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    password = KeyManager.decrypt(activity.getApplicationContext(), StateManager.version, rawPasswordKey);
                    username = KeyManager.decrypt(activity.getApplicationContext(), StateManager.version, rawUsernameKey);
                    url = KeyManager.decrypt(activity.getApplicationContext(), StateManager.version, rawUrlKey);
                }

                activity.runOnUiThread(new CopyPasswordRunnable(this, password, url, username));
            }
        }
    }
}
