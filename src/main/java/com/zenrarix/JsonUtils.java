/*
 * Copies a JSONObject's top-level keys into a new HashMap without descending into nested objects
 * or arrays; parse simply delegates to toMap, so both give identical results.
 */
package com.zenrarix;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class JsonUtils {
  // The object's own entries, values as JSON holds them.
  static Map<String, Object> toMap(JSONObject json) {
    Map<String, Object> map = new HashMap<>();
    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
      String key = keys.next();
      // opt rather than get, so the loop needs no JSONException handling.
      map.put(key, json.opt(key));
    }
    return map;
  }

  static Map<String, Object> parse(JSONObject json) {
    return toMap(json);
  }
}
