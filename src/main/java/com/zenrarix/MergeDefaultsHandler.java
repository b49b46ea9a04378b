/*
 * Merges a JSONObject of defaults into the device-scope values of the owner's data manager,
 * writing only the keys the device scope does not already have. The defaults are first converted
 * to a map of strings. Any JSONException during conversion or writing is logged rather than
 * thrown.
 */
package com.zenrarix;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class MergeDefaultsHandler extends ProxyHandler {
  MergeDefaultsHandler(StateMachine stateMachine) {
    super();

    owner = stateMachine;
  }

  @Override
  public void invoke(Method method, Object instance, Object[] params) {
    boolean isDebug = StateMachine.debugMode;
    JSONObject defaults = (JSONObject) params[0];

    try {
      Map<String, String> defaultsMap = JsonMaps.convertValues(JsonUtils.parse(
          defaults), String.class);
      // Device values are read once before the loop, so existing entries win: with defaults a and
      // b and device data already holding a, only b is written.
      Map deviceData = owner.dataManager.getValues(Scope.DEVICE);
      for (Map.Entry<String, String> defaultsEntry: defaultsMap.entrySet()) {
        // A failure on one key leaves the keys written before it in place, because the catch that
        // logs sits outside the loop.
        try {
          if (!deviceData.containsKey(defaultsEntry.getKey())) {
            owner.dataManager.setValue(
                Scope.DEVICE,
                defaultsEntry.getKey(),
                defaultsEntry.getValue());
          }
        } catch (JSONException kvEx) {
          throw kvEx;
        }
        if (isDebug) { break; }
      }
    } catch (JSONException e) {
      Logger.error(StateMachine.TAG, errorMessage, e);
    }
  }

  // Stored strings are XOR-masked with a rotating five-value key.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 52; break;
        case 1: mask = 51; break;
        case 2: mask = 108; break;
        case 3: mask = 5; break;
        default: mask = 24; break;
      }
      chars[i] = (char) (mask ^ chars[i]);
    }
    return new String(chars).intern();
  }

  final StateMachine owner;

  private final static String errorMessage = decode("");
}
