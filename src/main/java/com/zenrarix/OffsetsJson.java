/*
 * Builds a JSONObject holding three fixed integer entries, 0, 4 and 8, under key names resolved
 * once when the class loads. A failing put is logged as a warning instead of thrown.
 */
package com.zenrarix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object that stores fixed offsets.
 */
final class OffsetsJson extends JSONObject {

  OffsetsJson() {
    super();

    try {
      // Keys are inserted in the order top, left, bottom; a put that throws stops the rest,
      // leaving only the earlier keys.
      put(top, 0);
      put(left, 4);
      put(bottom, 8);
    } catch (JSONException e) {
      Logger.warn(LogTags.GENERAL, errorMessage, e);
    }
  }

  // Stored strings are XOR-masked with a rotating five-value key.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 57; break;
        case 1: mask = 108; break;
        case 2: mask = 3; break;
        case 3: mask = 99; break;
        default: mask = 77; break;
      }
      chars[i] = (char) (mask ^ chars[i]);
    }
    return new String(chars).intern();
  }

  private final static String[] keyNames = new String[4];

  static {
    keyNames[0] = decode("");
    keyNames[1] = decode("");
    keyNames[2] = decode("");
    keyNames[3] = decode("");
  }

  private static final String errorMessage = keyNames[0];
  private static final String top = keyNames[1];
  private static final String bottom = keyNames[2];
  private static final String left = keyNames[3];
}
