/*
 * Checks that the help menu item on the password list and on the web screen each sends one
 * analytics hit and opens a dialog. Hits are counted from the analytics log lines that ShadowLog
 * captures. The log keeps every line for the whole test, so the counts add up across both screens.
 */
package eltevel.example.passage_mvp_test.utils.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.apptentive.android.sdk.Apptentive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.content.ContentActivity;
import eltevel.example.passage_mvp_test.activities.web.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpAnalyticsTest {

  /** Google Analytics logs each hit that a tracker is handed; counts those of the help button. */
  private static int helpHits() {
    int hits = 0;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
      if (item.msg.startsWith("Hit delivery requested") && item.msg.contains("ec=button_press") && item.msg.contains("ea=help")) {
        hits++;
      }
    }
    return hits;
  }

  private static void help(Activity activity, int expectedHits) throws InterruptedException {
    shadowOf(activity).clickMenuItem(R.id.menu_help_text);
    // Waits at most 50 rounds of 100 ms, about five seconds, idling the main looper each round,
    // until the hit count reaches the expected total. The total covers every earlier help click in
    // the test, hence 1 and then 2.
    for (int i = 0; i < 50 && helpHits() < expectedHits; i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
    }
    assertEquals(expectedHits, helpHits());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void helpOnTheListAndTheBrowserSendsItsEventAndOpensTheMessageCentre() throws Exception {
    // Verbose logging for the GAv4 tag makes the hit lines reach ShadowLog. The network
    // permissions are granted before any screen is built.
    ShadowLog.setLoggable("GAv4", Log.VERBOSE);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");

    // State is initialised before the list screen is built. Building that screen must record the
    // "password_list_started" event.
    StateManager.init(RuntimeEnvironment.getApplication());
    Activity list = Robolectric.buildActivity(ContentActivity.class).setup().get();
    assertTrue(Apptentive.engagedEvents.contains("password_list_started"));
    help(list, 1);

    Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
        .putExtra("url", "http://localhost/").putExtra("username", "u").putExtra("password", "p");
    // The second help click is on the web screen, so the running total must reach 2.
    help(Robolectric.buildActivity(WebActivity.class, page).setup().get(), 2);
  }
}
