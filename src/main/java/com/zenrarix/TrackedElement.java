/*
 * One tracked thing, named by a string id and the last change version it saw. Three factories
 * build the id from a key's path, an object's class name plus identity hash, or an activity's
 * class name; update copies the change registry's current version, and toJson reports the id and
 * version.
 */
package com.zenrarix;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** An activity, keyed view or object the tracker follows. */
class TrackedElement {
  private TrackedElement(String id) {
    this.id = id;
  }

  static TrackedElement forKey(
      ElementKey key, Activity activity, View view, ChangeRegistry sequence, ElementBridge bridge) {
    return new TrackedElement(key.getPath());
  }

  static TrackedElement forObject(
      Object object, View view, ChangeRegistry sequence, ElementBridge bridge) {
    // Example: an object of class a.B whose identity hash is 255 gets the id "a.B@ff"; the
    // identity hash ignores any hashCode override, and two distinct objects can on rare occasions
    // share one.
    return new TrackedElement(
        object.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(object)));
  }

  static TrackedElement forActivity(Activity activity, ChangeRegistry sequence, ElementBridge bridge) {
    // Every instance of the same activity class gets the same id.
    return new TrackedElement(activity.getClass().getName());
  }

  String getId() {
    return id;
  }

  // The element is now up to date with the sequence's version.
  void update(ChangeRegistry sequence) {
    // Takes whatever the registry holds, which is null until that registry has received an update
    // or checkVersion call.
    version = sequence.getVersion();
  }

  JSONObject toJson() {
    Map<String, Object> json = new HashMap<>();
    json.put("id", id);
    json.put("version", version);
    return new JSONObject(json);
  }

  private final String id;
  private Integer version;
}
