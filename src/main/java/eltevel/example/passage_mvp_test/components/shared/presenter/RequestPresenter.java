/*
 * Keeps one response handler per event name, attaches them to the shared StateManager socket on
 * start and detaches them on stop. publish stamps each request with its send time and the last
 * measured round trip for that event, records the send in RequestStats and emits the data as JSON.
 * ResponseHandler later uses the echoed timestamp to measure the round trip and report it to
 * analytics. subscribe must run before start, since start registers only handlers already in the
 * map.
 */
package eltevel.example.passage_mvp_test.components.shared.presenter;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.components.shared.presenter.callbacks.ResponseListener;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;

/**
 * Handles all the requests
 */
public class RequestPresenter {
    boolean started = false;
    HashMap listeners = new HashMap();
    RequestStats stats = null;
    Activity activity; // used for the analytics

    public RequestPresenter(Activity activity) {
        this.activity = activity;
        this.stats = new RequestStats();
        this.started = false;
    }

    String getResponse(JSONObject json) {
        return JsonUtils.getStringOrEmpty(json, "response");
    }

    /**
     * A zero duration is not reported; any other is cast to int milliseconds.
     */
    final void trackTiming(String category, String variable, long timeMs) {
        if (timeMs != 0)
            AnalyticsHelper.sendTiming(activity,
                    category,
                    (int) timeMs,
                    variable,
                    R.string.label_android);
    }

    /**
     * An empty timestamp yields 0; a non-numeric one makes parseLong throw NumberFormatException.
     */
    final Long getTimestamp(JSONObject json) {
        String timestamp = JsonUtils.getStringOrEmpty(json, "timestamp");
        return (timestamp.equals("")) ?
                0L :
                Long.parseLong(timestamp);
    }

    private void registerAll() {
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet())
            StateManager.socket.on((String) entry.getKey(),
                    (io.socket.emitter.Emitter.Listener) entry.getValue());
    }

    /**
     * off with only an event name removes every listener on that event, not just this presenter's.
     */
    private void unregisterAll() {
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet())
            StateManager.socket.off((String) entry.getKey());
    }

    public void start() {
        registerAll();
    }

    protected void publish(String eventName, Map data) {
        long timestamp = System.currentTimeMillis();

        // set duration time to the total
        data.put("totalRequestTime", stats.getDuration(eventName) + "");
        data.put("timestamp", String.valueOf(timestamp));

        JSONObject json = JsonUtils.toJson(data);

        // Each publish adds one send time, so countFor on an event equals the number of sends
        // since the last reset.
        stats.record(eventName, timestamp);

        StateManager.socket.emit(eventName, json);
    }

    protected void subscribe(String eventName, ResponseListener listener) {
        // A second subscribe for the same event is ignored, so the first listener stays.
        if (!listeners.containsKey(eventName))
            listeners.put(eventName, new ResponseHandler(this, eventName, listener));
    }

    public void stop() {
        unregisterAll();
    }

    public int getActiveCount() {
        return stats.totalCount();
    }

    /**
     * Clears counts and durations only; handlers stay registered.
     */
    public void reset() {
        stats.clear();
    }
}
