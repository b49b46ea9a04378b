/* Stand-in for Crashlytics (a crash-report service that no registry serves): keeps the user id and keys locally. */
package com.crashlytics.android;

import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
  static String userIdentifier;
  static final Map<String, String> values = new HashMap<>();

  public static synchronized void setUserIdentifier(String identifier) {
    userIdentifier = identifier;
  }

  public static synchronized void setString(String key, String value) {
    values.put(key, value);
  }
}
