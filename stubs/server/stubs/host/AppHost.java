/*
 * The host stand-in: runs the app the way a phone would start it, with Robolectric as the Android host and the
 * server stand-in (stubs.server.PassageServer) on the port that R.array.a names. It launches MainActivity,
 * follows the screens that it opens and prints each screen that it reaches with its visible texts.
 * Not a test: the README's start command runs it.
 */
package stubs.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import eltevel.example.passage_mvp_test.activities.MainActivity;
import stubs.server.PassageServer;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

  public static void main(String[] args) {
    // Started before the run so the app's socket finds a listener from its first screen; 9092 has
    // to be the port in R.array.a.
    PassageServer server = PassageServer.start(9092);
    // Robolectric sets up its Android host only inside its own runner, so main hands Launch to
    // JUnit instead of calling it.
    Result result = new JUnitCore().run(Launch.class);
    result.getFailures().forEach(f -> System.out.println("start failed: " + f.getTrace()));
    server.stop();
    // The exit status is 0 only when launch finished without a failure.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  public static class Launch {
    @Test
    public void launch() throws Exception {
      Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      print(activity);
      for (int screen = 0; screen < 5; screen++) {
        Intent next = null;
        // Polls up to 50 times at 100 ms, about 5 s per screen; idling the main looper runs the
        // work posted to it, which is where a new activity may be started.
        for (int wait = 0; wait < 50 && next == null; wait++) {
          Thread.sleep(100);
          ShadowLooper.idleMainLooper();
          next = shadowOf(activity).getNextStartedActivity();
        }
        // No new screen within the wait ends the run as a success.
        if (next == null) {
          return;
        }
        // The intent is passed on so the new screen sees its extras, as it would on a phone.
        activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print(activity);
      }
    }

    static void print(Activity activity) {
      StringBuilder texts = new StringBuilder();
      collect(activity.getWindow().getDecorView(), texts);
      System.out.println("screen: " + activity.getClass().getSimpleName() + texts);
    }

    static void collect(View view, StringBuilder texts) {
      // An invisible or gone view hides its whole subtree, so its texts are left out.
      if (view.getVisibility() != View.VISIBLE) {
        return;
      }
      if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
        texts.append("\n  | ").append(((TextView) view).getText());
      }
      if (view instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
          collect(((ViewGroup) view).getChildAt(i), texts);
        }
      }
    }
  }
}
