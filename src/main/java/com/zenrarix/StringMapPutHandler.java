package com.zenrarix;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A proxy handler that stores each call's key/value pair in a per-target
 * map of strings.
 */
class StringMapPutHandler extends ProxyHandler {
  StringMapPutHandler(StateMachine stateMachine, Map map) {
    super();

    owner = stateMachine;
    this.map = map;
  }

  @Override
  public void invoke(Method unused, Object variant, Object[] keyVal) {
    if (!map.containsKey(variant)) {
      map.put(variant, new HashMap<String, String>());
    }
    ((Map<String, String>) map.get(variant)).put((String) keyVal[0],
        (String) keyVal[1]);
  }

  final StateMachine owner;
  final Map map;
}
