/*
 * Robolectric tests of start-up and onboarding: the splash routes to the intro or to login
 * depending on stored ids, and StateManager.init derives the sign-in state from the stored files.
 * The intro pager moves forward and back, ignores a back press made mid-slide, and opens the
 * phone-number screen from its last page.
 */
package eltevel.example.passage_mvp_test.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.login.LoginActivity;
import eltevel.example.passage_mvp_test.activities.onboarding.input.EnterPhoneNumberActivity;
import eltevel.example.passage_mvp_test.activities.onboarding.intro.RIntroActivity;
import eltevel.example.passage_mvp_test.utils.misc.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private Context context;

  /**
   * StateManager keeps the ids in static fields that outlive a test, so each test first blanks
   * them by reflection; renaming one of these fields makes this fail with NoSuchFieldException.
   */
  @Before
  public void forgetUser() throws Exception {
    context = RuntimeEnvironment.getApplication();
    for (String name : new String[] {"userId", "tempUserId", "sessionId"}) {
      Field field = StateManager.class.getDeclaredField(name);
      field.setAccessible(true);
      field.set(null, "");
    }
  }

  private void store(int tag, String value) {
    // The file name is the config file name with the tag's string appended, and the value is
    // written as the file's content.
    FileStorage.writeFile(value, context.getString(R.string.config_file) + context.getString(tag), context);
  }

  /** Shows the splash, then returns the screen that MainActivity opens about 2 s later. */
  private Intent launch() throws InterruptedException {
    Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The splash is the first child of the content frame, and its first child is the TextView that
    // shows the app name.
    android.view.ViewGroup splash = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(context.getString(R.string.app_name), ((TextView) splash.getChildAt(0)).getText().toString());
    Intent next = null;
    // Polls at most 60 times at 100 ms, so it gives up after about 6 s.
    for (int i = 0; i < 60 && next == null; i++) {
      Thread.sleep(100);
      next = shadowOf(main).getNextStartedActivity();
    }
    assertNotNull("nothing opened after the splash", next);
    // The next screen must replace the task: new task, clear task and clear top are all set, and
    // no other flag.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    return next;
  }

  @Test
  public void newUserGoesFromSplashToIntro() throws Exception {
    assertEquals(RIntroActivity.class.getName(), launch().getComponent().getClassName());
  }

  @Test
  public void storedUserGoesFromSplashToLogin() throws Exception {
    store(R.string.user_id_tag, "u1");
    assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
  }

  @Test
  public void initTellsTheStateFromTheStoredIds() {
    assertEquals(0, StateManager.init(context));
    store(R.string.user_id_tag_temp, "t1");
    // A temp user id alone gives 1, and adding a session id keeps it at 1; only a stored user id
    // raises it to 3 and makes that id the current user id.
    assertEquals(1, StateManager.init(context));
    store(R.string.session_id_tag, "s1");
    assertEquals(1, StateManager.init(context));
    store(R.string.user_id_tag, "u1");
    assertEquals(3, StateManager.init(context));
    assertEquals("u1", StateManager.getUserId());
  }

  @Test
  public void introPagesStepForwardAndBackAndTheLastOpensThePhoneNumberScreen() {
    Activity intro = Robolectric.buildActivity(RIntroActivity.class).setup().get();
    assertEquals(context.getString(R.string.intro_page_1), visibleText(intro));
    next(intro);
    assertEquals(context.getString(R.string.intro_page_2), visibleText(intro));
    // a second back during the slide is dropped
    next(intro);
    intro.onBackPressed();
    intro.onBackPressed();
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(context.getString(R.string.intro_page_2), visibleText(intro));
    intro.onBackPressed();
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(context.getString(R.string.intro_page_1), visibleText(intro));
    intro.onBackPressed();
    // Back on the first page finishes the intro.
    assertEquals(true, intro.isFinishing());

    intro = Robolectric.buildActivity(RIntroActivity.class).setup().get();
    next(intro);
    next(intro);
    // Two steps reach the last page without starting any activity; the third opens the
    // phone-number screen with no purpose extra.
    assertNull(shadowOf(intro).getNextStartedActivity());
    next(intro);
    Intent phone = shadowOf(intro).getNextStartedActivity();
    assertEquals(EnterPhoneNumberActivity.class.getName(), phone.getComponent().getClassName());
    assertNull(phone.getStringExtra("purpose"));
  }

  private static void next(Activity intro) {
    currentPage(intro).findViewById(R.id.view_switcher_next).performClick();
    // Idling the main looper for a second lets the switch to the next page complete before the
    // caller checks it.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private static View currentPage(Activity intro) {
    try {
      Object switcher = intro.findViewById(R.id.view_switcher);
      // The switcher's private fields current and views are read by reflection, so renaming either
      // one breaks these tests with an AssertionError.
      Field current = switcher.getClass().getDeclaredField("current");
      Field views = switcher.getClass().getDeclaredField("views");
      current.setAccessible(true);
      views.setAccessible(true);
      return ((View[]) views.get(switcher))[current.getInt(switcher)];
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private static String visibleText(Activity intro) {
    return ((TextView) ((android.view.ViewGroup) currentPage(intro)).getChildAt(0)).getText().toString();
  }
}
