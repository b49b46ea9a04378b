/*
 * Two stores sit side by side: values holds scoped key/value strings in a PropertyStore, and
 * states maps each DataStore to a set of named property maps. applyState copies the properties it
 * is given, so later changes by the caller do not reach the stored state, and a repeated name
 * overwrites the earlier entry.
 */
package com.zenrarix;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/** The state machine's data: scoped values, and named states kept per store. */
class DataManager {
  Map getValues(Scope scope) {
    return values.getScope(scope);
  }

  void setValue(Scope scope, String key, String value) throws JSONException {
    values.put(scope, key, value);
  }

  /**
   * Synchronized so that two calls for a store with no inner map yet cannot both create one and
   * lose a state.
   */
  synchronized void applyState(String name, DataStore store, Map properties) {
    if (!states.containsKey(store)) {
      states.put(store, new HashMap<String, Map>());
    }
    states.get(store).put(name, new HashMap(properties));
  }

  final PropertyStore values = new PropertyStore();

  /**
   * An EnumMap keyed by DataStore; each inner map is created on the first applyState for that
   * store.
   */
  final Map<DataStore, Map<String, Map>> states = new EnumMap<>(DataStore.class);
}
