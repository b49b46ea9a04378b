/*
 * Tracks, per event name, the send time of each request and the most recent round-trip duration.
 * record appends a send time, and recordDuration stores now minus a given send time. countFor and
 * totalCount count the stored send times, and clear swaps both maps for empty ones.
 */
package eltevel.example.passage_mvp_test.components.shared.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Stores stats about the requests made through the presenter
 */
public class RequestStats {
    HashMap timestamps = new HashMap();
    HashMap durations = new HashMap();

    /**
     * Assumes ensureKey already created the list; record calls it first.
     */
    private void addTimestamp(String eventName, long timestamp) {
        ArrayList timestampList = (ArrayList) timestamps.get(eventName);
        timestampList.add(timestamp);
    }

    private void ensureKey(String key) {
        if (!timestamps.containsKey(key))
            timestamps.put(key, new ArrayList<Long>());
    }

    public int totalCount() {
        int sum = 0;
        for (String key : (Set<String>)timestamps.keySet()) {
            if (timestamps.get(key) != null) {
                sum += ((ArrayList)timestamps.get(key)).size();
            }
        }
        return sum;
    }

    /**
     * Each call overwrites the event's previous duration. A requestTimestamp of 0 yields the whole
     * current epoch time in milliseconds.
     */
    public long recordDuration(String eventName, Long requestTimestamp) {
        long timestamp = System.currentTimeMillis();
        long duration = timestamp - requestTimestamp;
        durations.put(eventName, duration);
        return duration;
    }

    /**
     * Events with no recorded duration give 0 rather than null.
     */
    public Long getDuration(String key) {
        if (durations.containsKey(key))
            return (Long)durations.get(key);
        return 0L;
    }

    public void record(String key, long timestamp) {
        ensureKey(key);
        addTimestamp(key, timestamp);
    }

    public int countFor(String key) {
        if (!timestamps.containsKey(key) || timestamps.get(key) == null)
            return 0;
        return ((ArrayList)timestamps.get(key)).size();
    }

    public void clear() {
        timestamps = new HashMap();
        durations = new HashMap();
    }
}
