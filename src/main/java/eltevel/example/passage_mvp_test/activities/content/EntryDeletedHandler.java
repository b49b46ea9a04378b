/*
 * Socket.IO listener for a deletion reply: it turns the first argument into a string map and, when
 * the presenter reports a visible entry, posts a RemoveCardRunnable with that entry and the map to
 * the UI thread.
 */
package eltevel.example.passage_mvp_test.activities.content;

import java.util.Map;

import org.json.JSONObject;

import eltevel.example.passage_mvp_test.components.content.list.DomainCard;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;

class EntryDeletedHandler implements io.socket.emitter.Emitter.Listener
{
    final ContentActivity activity;

    EntryDeletedHandler(ContentActivity instance)
    {
        activity = instance;
    }

    @Override
    public void call(Object... args) {
        // Precondition: args[0] must be a JSONObject; an empty argument array or another type
        // throws here, on the socket's thread.
        Map<String, String> data = JsonUtils.toMap((JSONObject)args[0]);

        // Replies arriving with no active card are dropped; the card is read here, before posting,
        // so the update targets the card active now.
        if (activity.presenter.isVisible()) {
            DomainCard card = activity.presenter.getCurrentEntry();
            activity.runOnUiThread(new RemoveCardRunnable(this, card, data));
        }
    }
}
