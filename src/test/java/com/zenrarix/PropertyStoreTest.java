/*
 * Unit tests for PropertyStore: values are kept per Scope with DEVICE and REMOTE independent, put
 * reports whether a value really changed, and JSON can be loaded and round-tripped.
 */
package com.zenrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class PropertyStoreTest {
  @Test
  public void keepsValuesByScope() {
    PropertyStore store = new PropertyStore();
    assertTrue(store.put(Scope.DEVICE, "a", 1));
    assertTrue(store.put(Scope.REMOTE, "a", "x"));
    assertEquals(Collections.singletonMap("a", 1), store.getScope(Scope.DEVICE));
    assertEquals(Collections.singletonMap("a", "x"), store.getScope(Scope.REMOTE));

    // Dropping one scope leaves the other scope's entry under the same key untouched.
    store.removeScope(Scope.REMOTE);
    assertTrue(store.getScope(Scope.REMOTE).isEmpty());
    assertEquals(Collections.singletonMap("a", 1), store.getScope(Scope.DEVICE));
  }

  @Test
  public void putTellsWhetherTheValueChanged() {
    PropertyStore store = new PropertyStore();
    store.put(Scope.DEVICE, "n", 1);
    // 1, 1L and 1.0 count as the same value, so neither put reports a change; 1.5 does.
    assertFalse(store.put(Scope.DEVICE, "n", 1L));
    assertFalse(store.put(Scope.DEVICE, "n", 1.0));
    assertTrue(store.put(Scope.DEVICE, "n", 1.5));
    // A string counts as a change even when its text matches the previous number.
    assertTrue(store.put(Scope.DEVICE, "n", "1.5"));
    assertFalse(store.put(Scope.DEVICE, "n", "1.5"));
    // Putting null removes the key: the first removal reports a change, the second finds nothing,
    // and the scope ends empty.
    assertTrue(store.put(Scope.DEVICE, "n", null));
    assertFalse(store.put(Scope.DEVICE, "n", null));
    assertTrue(store.getScope(Scope.DEVICE).isEmpty());
  }

  @Test
  public void readsJson() throws Exception {
    PropertyStore remote = PropertyStore.fromJsonMap(new JSONObject("{\"k\":\"v\",\"n\":2}"));
    Map<String, Object> expected = new HashMap<>();
    expected.put("k", "v");
    expected.put("n", 2);
    assertEquals(expected, remote.getScope(Scope.REMOTE));
    assertTrue(remote.getScope(Scope.DEVICE).isEmpty());

    remote.put(Scope.DEVICE, "d", true);
    // toJson and fromJson carry both scopes, whereas fromJsonMap fills only REMOTE.
    PropertyStore copy = PropertyStore.fromJson(remote.toJson());
    assertEquals(expected, copy.getScope(Scope.REMOTE));
    assertEquals(Collections.singletonMap("d", true), copy.getScope(Scope.DEVICE));
  }
}
