/*
 * Sends analytics event and timing hits through the application's app tracker. Each method casts
 * the activity's Application to MyApplication, asks it for the APP_TRACKER tracker, and drops the
 * hit without error when that tracker is null. Int arguments other than value are string resource
 * ids, resolved with the activity's getString before they go into the builder. The two sendTiming
 * overloads differ only in whether category and variable arrive as text or as resource ids.
 */
package eltevel.example.passage_mvp_test.utils.misc;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import eltevel.example.passage_mvp_test.MyApplication;
import eltevel.example.passage_mvp_test.TrackerId;

public class AnalyticsHelper {
  
  /**
   * Category and action are both resource ids, so an id with no string resource makes getString
   * throw before anything is sent.
   */
  public static void sendEvent(Activity activity, int category, int action) {
    // The cast throws ClassCastException if the application object is not a MyApplication.
    MyApplication application = (MyApplication) activity.getApplication();
    Tracker t = application.getTracker(TrackerId.APP_TRACKER);
    if (t != null) {
      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(activity.getString(category)).setAction(activity.getString(action));
      t.send(builder.build());
    }
  }
  
  /**
   * Adds a label resource to the event, while value is attached as the raw number.
   */
  public static void sendEventWithValue(Activity activity, int category, int action, int label, int value) {
    MyApplication application = (MyApplication) activity.getApplication();
    Tracker t = application.getTracker(TrackerId.APP_TRACKER);
    if (t != null) {
      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(activity.getString(category)).setAction(activity.getString(action)).setLabel(activity.getString(label)).setValue(value);
      t.send(builder.build());
    }
  }
  
  /**
   * Category and variable are used as given, value goes in as a number, and only label is a
   * resource id.
   */
  public static void sendTiming(Activity activity, String category, int value, String variable, int label) {
    MyApplication application = (MyApplication) activity.getApplication();
    Tracker t = application.getTracker(TrackerId.APP_TRACKER);
    if (t != null) {
      HitBuilders.TimingBuilder builder = new HitBuilders.TimingBuilder().setCategory(category).setValue(value).setVariable(variable).setLabel(activity.getString(label));
      t.send(builder.build());
    }
  }
  
  /**
   * Value goes in as a number; category, variable and label are resource ids.
   */
  public static void sendTiming(Activity activity, int category, int value, int variable, int label) {
    MyApplication application = (MyApplication) activity.getApplication();
    Tracker t = application.getTracker(TrackerId.APP_TRACKER);
    if (t != null) {
      HitBuilders.TimingBuilder builder = new HitBuilders.TimingBuilder().setCategory(activity.getString(category)).setValue(value).setVariable(activity.getString(variable)).setLabel(activity.getString(label));
      t.send(builder.build());
    }
  }

}
