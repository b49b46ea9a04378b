/*
 * Builds a ViewTracker from hand-written stubs and checks that an element is created once per key
 * and activity, that the tracked paths list every key, and that the activity's elements export as
 * JSON.
 */
package com.zenrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ViewTrackerTest {
  @Test
  public void listsTrackedPathsAndActivityElementsAsJson() throws Exception {
    final Application application = RuntimeEnvironment.getApplication();
    // Only the LifecycleListener overload does any work, registering with the application, so a
    // LifecycleListener must be an ActivityLifecycleCallbacks; the other stubs return null or do
    // nothing.
    ViewTracker tracker = new ViewTracker(
        new LifecycleSource() {
          @Override
          public void addListener(LifecycleListener listener) {
            application.registerActivityLifecycleCallbacks(listener);
          }

          @Override
          public void addListener(LifecycleCallback callback) {
          }
        },
        null,
        new Config(new JSONObject()),
        new ValueStore() {
          @Override
          public Object getCurrent() {
            return null;
          }

          @Override
          public void addListener(ValueStoreListener listener) {
          }

          @Override
          public void add(String id) {
          }

          @Override
          public void remove(String id) {
          }
        },
        new UiExecutor(),
        new TrackerHost() {
          @Override
          public Resources getResources() {
            return application.getResources();
          }

          @Override
          public void request(List items, LoadCallback callback) {
          }

          @Override
          public void setConfigApplier(ConfigApplier applier) {
          }
        });
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View view = new View(activity);
    TrackedElement list = tracker.elementForKey(activity, new ElementKey("main/list"), view);
    tracker.elementForKey(activity, new ElementKey("main/title"), view);
    // Asking again for main/list returns the same element instead of a new one.
    assertSame(list, tracker.elementForKey(activity, new ElementKey("main/list"), view));

    assertEquals(new HashSet<>(Arrays.asList("main/list", "main/title")),
        new HashSet<>(tracker.getTrackedPaths()));
    JSONArray json = tracker.getActivityElementsJson(activity);
    // Three entries come back for one activity with two tracked keys; the first carries the
    // activity's class name as its id.
    assertEquals(3, json.length());
    assertEquals(Activity.class.getName(), json.getJSONObject(0).getString("id"));
  }
}
