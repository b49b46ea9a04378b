package eltevel.example.passage_mvp_test.components.shared.presenter;

import java.util.Map;

import org.json.JSONObject;

import eltevel.example.passage_mvp_test.components.shared.presenter.callbacks.ResponseListener;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;

/**
 * Middle-man between the socket messages and the response
 */
class ResponseHandler implements io.socket.emitter.Emitter.Listener {
    final RequestPresenter owner;
    final String key;

    final ResponseListener listener;

    ResponseHandler(RequestPresenter owner, String key, ResponseListener listener) {
        this.owner = owner;
        this.key = key;
        this.listener = listener;
    }

    /**
     * args[0] must be a JSONObject, or the cast throws.
     */
    @Override
    public void call(Object... args) {
        // convert the json data to a map and unpack the data into local vars
        JSONObject json = (JSONObject) args[0];
        Map map = JsonUtils.toMap(json);

        long timestamp = owner.getTimestamp(json);
        // The duration is recorded before the code is checked, so error responses also update it.
        long duration = owner.stats.recordDuration(key, timestamp);
        String response = owner.getResponse(json);

        // An empty code calls onError alone. Analytics and onFinished are skipped.
        if (response == null || response.equals("")) {
            listener.onError("no code in the message");
            return;
        }

        // process according to status code
        if (response.equals("200")) listener.onSuccess(map);
        else if (response.equals("201")) listener.onAccepted(map);
        else if (response.equals("204")) listener.onNoContent(map);
        else listener.onOtherStatus(map);

        // passes it back to analytics
        owner.trackTiming(key, response, duration);

        // Reached for every non-empty code, after exactly one status callback.
        listener.onFinished(map);
    }
}
