/*
 * Stand-in for the Apptentive feedback SDK (a hosted service that no registry serves): engage records the
 * event on this device only, and the message centre shows a plain dialog.
 */
package com.apptentive.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Apptentive {
  /** The events engaged so far, oldest first. */
  public static final List<String> engagedEvents = new ArrayList<>();

  public static synchronized boolean engage(Context context, String event) {
    engagedEvents.add(event);
    // Always false; Apptentive's engage returns true when the event launched an interaction.
    return false;
  }

  public static boolean showMessageCenter(Activity activity) {
    new AlertDialog.Builder(activity).setTitle("Message Center").setMessage("Feedback service not available.")
        .setPositiveButton(android.R.string.ok, null).show();
    return true;
  }
}
