/*
 * Handles a proxied call by treating the first argument as a state name and the second as a
 * JSONObject. The JSONObject is converted to a map of strings, and that map is applied under the
 * name to the owner's data manager in the default store. A JSONException from the conversion or
 * from applying is logged, not thrown.
 */
package com.zenrarix;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class JsonPutHandler extends ProxyHandler {
  JsonPutHandler(StateMachine stateMachine) {
    super();

    owner = stateMachine;
  }

  @Override
  public void invoke(Method method, Object instance, Object[] params) {
    // method and instance are unused; params must hold a String and a JSONObject in that order, or
    // the casts throw ClassCastException.
    String stateName = (String) params[0];
    JSONObject properties = (JSONObject) params[1];

    try {
      Map<String, String> data = JsonMaps.convertValues(JsonUtils.parse(
          properties), String.class);
      owner.dataManager.applyState(stateName, DataStore.DEFAULT, data);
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
        case 0: mask = 38; break;
        case 1: mask = 89; break;
        case 2: mask = 127; break;
        case 3: mask = 46; break;
        default: mask = 31; break;
      }
      chars[i] = (char) (mask ^ chars[i]);
    }
    return new String(chars).intern();
  }

  final StateMachine owner;

  private final static String errorMessage = decode("");
}
