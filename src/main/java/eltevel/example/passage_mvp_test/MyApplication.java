/*
 * Sets StateManager.debug to false when the application object is constructed, keeps a shared
 * timeout timer and a counter, and hands out analytics trackers that are created on first request
 * and cached per TrackerId.
 */
package eltevel.example.passage_mvp_test;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import eltevel.example.passage_mvp_test.utils.misc.TimeoutTimer;

public class MyApplication extends Application {

  private static String TRACKING_ID = "UA-56800607-3";
  HashMap trackers = new HashMap();
  public static int counter = 0;
  public TimeoutTimer timeoutTimer = new TimeoutTimer();

  public MyApplication() {
    StateManager.debug = false;
  }

  /**
   * Gets the {@link Tracker} for the given id, or null in debug mode.
   *
   * @return tracker
   */
  public synchronized Tracker getTracker(TrackerId trackerId) {
    // In debug mode nothing is created or cached. An id other than APP_TRACKER or GLOBAL_TRACKER
    // caches null, and because the key then exists, later calls return that null without trying
    // again.
    if (!StateManager.debug) {
      if (!trackers.containsKey(trackerId)) {
        Tracker tracker;
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

        if (trackerId == TrackerId.APP_TRACKER) {
          tracker = analytics.newTracker(R.xml.app_tracker);
        } else if (trackerId == TrackerId.GLOBAL_TRACKER) {
          tracker = analytics.newTracker(TRACKING_ID);
        } else {
          tracker = null;
        }
        // Only a non-null tracker gets exception reporting and auto activity tracking enabled.
        if (tracker != null) {
          tracker.enableExceptionReporting(true);
          tracker.enableAutoActivityTracking(true);
        }

        trackers.put(trackerId, tracker);
      }
      return (Tracker) trackers.get(trackerId);
    } else {
      return null;
    }
  }
}
