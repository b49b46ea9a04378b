/*
 * Robolectric tests of StateMachine's handlers, each called directly with an argument array: JSON
 * put, default merging into the DEVICE scope, and state updates built from per-variant properties.
 */
package com.zenrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProxyHandlerTest {
  private final StateMachine machine = new StateMachine();

  /**
   * States are kept per DataStore and then per name; this reads the DEFAULT store, so it throws a
   * NullPointerException if that store was never created.
   */
  private Map state(String name) {
    return machine.dataManager.states.get(DataStore.DEFAULT).get(name);
  }

  /**
   * Pairs the arguments as key, value; an odd count throws ArrayIndexOutOfBoundsException.
   */
  private static Map<String, String> map(String... keyValues) {
    Map<String, String> map = new HashMap<>();
    for (int i = 0; i < keyValues.length; i += 2) {
      map.put(keyValues[i], keyValues[i + 1]);
    }
    return map;
  }

  @Test
  public void jsonPutAppliesStateAsText() throws Exception {
    new JsonPutHandler(machine).invoke(
        null, null, new Object[] {"screen", new JSONObject("{\"a\":1,\"b\":\"x\",\"c\":true}")});
    // Numbers and booleans are stored as their text, 1 as "1" and true as "true".
    assertEquals(map("a", "1", "b", "x", "c", "true"), state("screen"));
  }

  @Test
  public void jsonPutLogsValuesThatAreNotText() throws Exception {
    new JsonPutHandler(machine).invoke(
        null, null, new Object[] {"screen", new JSONObject("{\"a\":{\"b\":1}}")});
    // A nested object is not text: nothing is stored, the DEFAULT store is never created, and the
    // last log line carries StateMachine.TAG.
    assertFalse(machine.dataManager.states.containsKey(DataStore.DEFAULT));
    assertEquals(StateMachine.TAG, ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).tag);
  }

  @Test
  public void mergeDefaultsSetsOnlyMissingDeviceValues() throws Exception {
    machine.dataManager.setValue(Scope.DEVICE, "keep", "old");
    new MergeDefaultsHandler(machine).invoke(
        null, null, new Object[] {new JSONObject("{\"keep\":\"new\",\"add\":\"v\"}")});
    // keep already has a DEVICE value, so its default is ignored; add is missing and gets v.
    assertEquals(map("keep", "old", "add", "v"), machine.dataManager.getValues(Scope.DEVICE));
  }

  @Test
  public void stateUpdateMergesThePropertiesPutForItsVariant() {
    Map variants = new HashMap();
    new StringMapPutHandler(machine, variants).invoke(null, "v", new Object[] {"k", "1"});
    new StateUpdateHandler(machine, variants, DataStore.DEFAULT)
        .invoke(null, "v", new Object[] {map("p", "2")});
    // The state name is the variant name followed by the text of the merged property map.
    assertEquals(map("k", "1", "p", "2"), state("v{k=1, p=2}"));
  }

  @Test
  public void stateUpdateOfANewVariantTakesTheCallsProperties() {
    new StateUpdateHandler(machine, new HashMap(), DataStore.DEFAULT)
        .invoke(null, "w", new Object[] {map("p", "2")});
    assertEquals(map("p", "2"), state("w{p=2}"));
  }
}
