/*
 * Tests the screen that loads a URL in a web view and fills in and submits a login form on it. The
 * form is filled by injected javascript: URLs that start two seconds after the page finishes. The
 * tests also cover the footer's back, forward and reload buttons and how the footer slides with
 * scrolling. Other tests cover a missing URL, a missing username and the options menu. The last
 * test covers returning after more than five seconds in the background.
 */
package eltevel.example.passage_mvp_test.activities.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.activities.login.LoginActivity;
import eltevel.example.passage_mvp_test.activities.other.MenuOptionsActivity;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * A data: URL needs no network and holds a text, a password and a submit input, one target for
     * each injected script.
     */
    static final String PAGE = "data:text/html,<form><input type='text' name='username'>"
            + "<input type='password' name='password'><input type='submit' value='Log in'></form>";

    /**
     * Extras are added only when non-null, so a test can leave any of them out. setup() runs the
     * activity through create, start and resume.
     */
    private static ActivityController<WebActivity> open(String url, String username, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        if (url != null) intent.putExtra("url", url);
        if (username != null) intent.putExtra("username", username);
        if (password != null) intent.putExtra("password", password);
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    @Test
    public void fillsAndSubmitsTheFormTwoSecondsAfterThePageFinishes() {
        // The double quote in the password checks that the value is escaped inside the injected
        // script.
        WebActivity activity = open(PAGE, "alice@example.com", "pa\"ss").get();
        ShadowWebView web = shadowOf(activity.webView);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        assertEquals(PAGE, web.getLastLoadedUrl());
        // A second passes before the page finishes, proving the delay counts from onPageFinished
        // and not from the load.
        looper.idleFor(Duration.ofMillis(1000));
        web.getWebViewClient().onPageFinished(activity.webView, PAGE);
        // At 1999 ms after finishing, nothing has been injected yet and the loading overlay is
        // still shown.
        looper.idleFor(Duration.ofMillis(1999));
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_overlay).getVisibility());

        // The extra millisecond reaches 2000 ms. Tasks then run one at a time because each
        // injected script replaces getLastLoadedUrl, so only a sample after every task catches all
        // three, with repeats skipped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        List<String> scripts = new ArrayList<>();
        while (!looper.isIdle()) {
            looper.runOneTask();
            String last = web.getLastLoadedUrl();
            if (!scripts.contains(last) && last.startsWith("javascript:")) scripts.add(last);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.loading_overlay).getVisibility());
        assertEquals(3, scripts.size());
        // The scripts run in order: password, username, submit. The quote in "pa\"ss" reaches the
        // script escaped as \".
        assertTrue(scripts.get(0).contains("input[type='password']") && scripts.get(0).contains("r=\"pa\\\"ss\""));
        assertTrue(scripts.get(1).contains("input[type='text']") && scripts.get(1).contains("n=\"alice@example.com\""));
        assertTrue(scripts.get(2).contains("input[type='submit']") && scripts.get(2).contains(".click()"));
    }

    @Test
    public void footerMovesBackAndForwardBetweenTwoPages() {
        WebActivity activity = open("http://localhost/one", "u", "p").get();
        ShadowWebView web = shadowOf(activity.webView);
        // Two history entries, with "two" current, give the back and forward buttons somewhere to
        // go.
        web.pushEntryToHistory("http://localhost/one");
        web.pushEntryToHistory("http://localhost/two");

        activity.findViewById(R.id.my_web_back_button).performClick();
        assertEquals("http://localhost/one", activity.webView.getOriginalUrl());
        activity.findViewById(R.id.my_web_forward_button).performClick();
        assertEquals("http://localhost/two", activity.webView.getOriginalUrl());
        activity.findViewById(R.id.my_web_reload_button).performClick();
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void footerSlidesAwayWhileScrollingAndBackAfterItStops() {
        WebActivity activity = open("http://localhost/one", "u", "p").get();
        View footer = activity.findViewById(R.id.my_footer_layout);
        // A 40-pixel scroll leaves the footer still. Scrolling on to 80 starts a slide-out. Half a
        // second later, a different animation has replaced it and brings the footer back.
        activity.webView.scrollTo(0, 40);
        assertNull(footer.getAnimation());
        activity.webView.scrollTo(0, 80);
        Animation slideOut = footer.getAnimation();
        assertNotNull(slideOut);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(footer.getAnimation());
        assertNotSame(slideOut, footer.getAnimation());
    }

    @Test
    public void missingExtraShowsWrongUrlAndCloses() {
        // With no "url" extra, the screen shows "Wrong URL", finishes and never creates its web
        // view.
        WebActivity activity = open(null, "u", "p").get();
        assertEquals("Wrong URL", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(activity.webView);
    }

    @Test
    public void entryWithoutUsernameOnlyHidesTheOverlay() {
        // With an explicit null username, after the full two seconds the overlay is hidden and the
        // page is still the last URL loaded, so no script was injected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", PAGE).putExtra("username", (String) null).putExtra("password", "p");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_overlay).getVisibility());
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void optionsMenuOpensInfoPagesAndTheBrowser() {
        WebActivity activity = open("http://localhost/one", "u", "p").get();
        // The four info items open the same page screen with "path" 1 to 4, in this order.
        int[] items = {R.id.menu_t_and_c, R.id.menu_privacy, R.id.menu_about, R.id.menu_acknowledgements};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(MenuOptionsActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(i + 1, page.getIntExtra("path", 0));
        }
        // The browser item views the URL the screen was opened with.
        shadowOf(activity).clickMenuItem(R.id.menu_take_to_browser);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://localhost/one", browser.getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_help_text);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resumingMoreThanFiveSecondsAfterPauseOpensLogin() throws Exception {
        ActivityController<WebActivity> controller = open("http://localhost/one", "u", "p");
        // A pause followed at once by a resume starts nothing.
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.pause();
        // A real sleep is used instead of looper idling because the gap must pass in real time.
        // 5.3 s is just past the five-second limit.
        Thread.sleep(5300);
        controller.resume();
        Intent login = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking checks that both flags are set and ignores any other flags on the intent.
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(fresh, login.getFlags() & fresh);
        // The result intent also carries wasInBackground set to true.
        assertTrue(shadowOf(controller.get()).getResultIntent().getBooleanExtra("wasInBackground", false));
    }
}
