/*
 * Wraps a JSONObject of settings; getSettings returns that same object, not a copy.
 */
package com.zenrarix;

import org.json.JSONObject;

public class Config {
  public Config(JSONObject settings) {
    this.settings = settings;
  }

  JSONObject getSettings() {
    return settings;
  }

  private final JSONObject settings;
}
