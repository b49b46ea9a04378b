/*
 * Applies a state for a variant. It merges the variant's stored properties with the call's
 * properties, builds a state name from both, and passes that name with the merged map to the
 * owner's data manager in a fixed store.
 */
package com.zenrarix;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class StateUpdateHandler extends ProxyHandler {
  StateUpdateHandler(StateMachine stateMachine, Map stateMap, DataStore store) {
    super();

    owner = stateMachine;
    this.stateMap = stateMap;
    this.store = store;
  }

  @Override
  public void invoke(Method method, Object variant, Object[] params) {
    boolean isDebug = StateMachine.debugMode;
    if (!stateMap.containsKey(variant)) {
      stateMap.put(variant, new HashMap());
    }

    // Call properties are added last and win on conflicts: stored a=1 with params a=2, b=3 gives
    // a=2, b=3. The stored map is read here but not updated.
    Map combinedProps = new HashMap();
    combinedProps.putAll((Map) stateMap.get(variant));
    combinedProps.putAll((Map) params[0]);

    String stateName = owner.buildStateName(variant, combinedProps);
    owner.dataManager.applyState(stateName, store, combinedProps);
    Logger.counter += isDebug ? 1 : 0;
  }

  final StateMachine owner;

  final Map stateMap;

  final DataStore store;
}
