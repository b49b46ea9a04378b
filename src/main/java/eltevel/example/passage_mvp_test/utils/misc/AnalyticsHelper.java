package eltevel.example.passage_mvp_test.utils.misc;

import android.app.Activity;

import eltevel.example.passage_mvp_test.MyApplication;
import eltevel.example.passage_mvp_test.TrackerId;

public class AnalyticsHelper {
  
  /**
   * Category and action are string resource ids resolved through the activity. Nothing is sent
   * when no tracker is available.
   */
  public static void sendEvent(Activity activity, int category, int action) {
    // The cast requires the application object to be a MyApplication.
    MyApplication application = (MyApplication) activity.getApplication();
    com.google.android.gms.analytics.v t = application.getTracker(TrackerId.APP_TRACKER);
    if (t != null) {
      com.google.android.gms.analytics.p builder = new com.google.android.gms.analytics.p().a(activity.getString(category)).b(activity.getString(action));
      t.a(builder.a());
    }
  }
  
  /**
   * Value goes in as a number; category, action and label are resource ids.
   */
  public static void sendEventWithValue(Activity activity, int category, int action, int label, int value) {
    MyApplication application = (MyApplication) activity.getApplication();
    com.google.android.gms.analytics.v t = application.getTracker(TrackerId.APP_TRACKER);
    if (t != null) {
      com.google.android.gms.analytics.p builder = new com.google.android.gms.analytics.p().a(activity.getString(category)).b(activity.getString(action)).c(activity.getString(label)).a(value);
      t.a(builder.a());
    }
  }
  
  /**
   * Category and transactionId are used as given, action goes in as a number, and only _item is a
   * resource id.
   */
  public static void sendEventWithLabel(Activity activity, String category, int action, String transactionId, int _item) {
    MyApplication application = (MyApplication) activity.getApplication();
    com.google.android.gms.analytics.v t = application.getTracker(TrackerId.APP_TRACKER);
    if (t != null) {
      com.google.android.gms.analytics.s builder = new com.google.android.gms.analytics.s().b(category).a(action).a(transactionId).c(activity.getString(_item));
      t.a(builder.a());
    }
  }
  
  /**
   * Quantity goes in as a number; name, category and price are resource ids.
   */
  public static void sendItemEvent(Activity activity, int itemName, int itemQuantity, int itemCategory, int itemPrice) {
    MyApplication application = (MyApplication) activity.getApplication();
    com.google.android.gms.analytics.v t = application.getTracker(TrackerId.APP_TRACKER);
    if (t != null) {
      com.google.android.gms.analytics.s builder = new com.google.android.gms.analytics.s().b(activity.getString(itemName)).a(itemQuantity).a(activity.getString(itemCategory)).c(activity.getString(itemPrice));
      t.a(builder.a());
    }
  }

}
