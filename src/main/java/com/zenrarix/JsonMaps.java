/*
 * Converts a map with untyped values into a map whose values all have one requested type, building
 * a new HashMap and failing on the first entry that does not fit.
 */
package com.zenrarix;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

final class JsonMaps {
  // Numbers and booleans become text when text is asked for; any other
  // value not of the type (an object, array or null) is refused.
  static <T> Map<String, T> convertValues(Map<String, ?> map, Class<T> type)
      throws JSONException {
    Map<String, T> result = new HashMap<>();
    for (Map.Entry<String, ?> entry : map.entrySet()) {
      Object value = entry.getValue();
      // Example: with type String, the Integer 3 becomes "3" and true becomes "true"; with type
      // Integer, a Long 3 is refused because no numeric conversion happens.
      if (type == String.class && (value instanceof Number || value instanceof Boolean)) {
        value = String.valueOf(value);
      }
      if (!type.isInstance(value)) {
        // The offending key is the exception message; entries converted so far are dropped, since
        // the partial result is never returned.
        throw new JSONException(entry.getKey());
      }
      result.put(entry.getKey(), type.cast(value));
    }
    return result;
  }
}
