/*
 * Socket handler for updateEntry replies: it turns the first argument into a map and, only while
 * the entry card is visible, passes it to the UI thread.
 */
package eltevel.example.passage_mvp_test.activities.content;

import java.util.Map;

import org.json.JSONObject;

import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;

/* package */ class EntryUpdateListener  implements io.socket.emitter.Emitter.Listener {
    final ContentActivity activity;

    /* package */ EntryUpdateListener(ContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        Map data = JsonUtils.toMap((JSONObject)args[0]);
        if (this.activity.presenter.isVisible()) {
            this.activity.runOnUiThread(new EntryUpdateRunnable(this, data));
        }

    }
}
