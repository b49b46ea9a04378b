/*
 * Names the tracker kinds that MyApplication.getTracker uses as cache keys; it builds trackers
 * only for the first two.
 */
package eltevel.example.passage_mvp_test;

public enum TrackerId {
  APP_TRACKER,
  GLOBAL_TRACKER,
  ECOMMERCE_TRACKER,
}
