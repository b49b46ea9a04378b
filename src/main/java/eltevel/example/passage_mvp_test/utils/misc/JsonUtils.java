/*
 * Reads optional string fields from org.json objects without throwing checked exceptions, and
 * converts between JSONObject and Map in both directions.
 */
package eltevel.example.passage_mvp_test.utils.misc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
  /**
   * A missing key returns the empty string, and a JSONException from getString is printed and also
   * leaves the empty string.
   */
  public static String getStringOrEmpty(final JSONObject jsonObject, final String name) {
    String jsonValue = "";
    if (jsonObject.has(name)) {
      try {
        jsonValue = jsonObject.getString(name);
      } catch (final JSONException e) {
        e.printStackTrace();
      }
    }
    return jsonValue;
  }
  
  /**
   * Any present value is turned into text with String.valueOf, while a missing key gives null.
   */
  public static String getStringOrNull(final JSONObject jsonObject, final String name) {
    String jsonValue = null;
    if (jsonObject.has(name)) {
      try {
        jsonValue = String.valueOf(jsonObject.get(name));
      } catch (final JSONException e) {
        e.printStackTrace();
      }
    }
    return jsonValue;
  }
  
  public static Map toMap(JSONObject json) {
    Map result = new HashMap();
    Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      try {
        // Every value, nested objects and numbers included, is stored as its String.valueOf text,
        // so the map holds only strings.
        result.put(key, String.valueOf(json.get(key)));
      } catch (JSONException ignore) {
      }
    }
    return result;
  }
  
  public static JSONObject toJson(Map m) {
    JSONObject result = new JSONObject();
    Set<Map.Entry> entries = m.entrySet();
    Iterator i = entries.iterator();
    Map.Entry entry;
    while (i.hasNext()) {
      entry = (Map.Entry)i.next();
      try {
        result.put((String)entry.getKey(), entry.getValue());
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

}
