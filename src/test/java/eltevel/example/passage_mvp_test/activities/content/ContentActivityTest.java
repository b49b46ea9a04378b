/*
 * Exercises ContentActivity end to end against a locally started server into which SignedInServer
 * has already signed a user, so each test starts on an empty list. The helpers add entries through
 * the add dialog, fire the pull-to-refresh listener, lay out the list to find a row by its shown
 * title, and open a card. Each helper then waits with ServerProtocol.await until the asynchronous
 * reply is visible. The server and StateManager's static socket are shared state, so signIn builds
 * them fresh before every test and stop tears them down after it.
 */
package eltevel.example.passage_mvp_test.activities.content;

import static eltevel.example.passage_mvp_test.ServerProtocol.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.components.content.list.DomainCard;
import eltevel.example.passage_mvp_test.components.content.list.DomainCardLayout;
import eltevel.security.alpha.KeyManager;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    /**
     * Rebuilt in signIn for every test; tests that recreate the activity must reassign controller
     * and activity, because every helper reads from activity.
     */
    SignedInServer server;
    ActivityController<ContentActivity> controller;
    ContentActivity activity;

    /**
     * The server and sign-in come before the activity is built, so the activity starts with a
     * session. The test body runs only after the empty-state text shows, which means the first
     * load of the empty account has finished.
     */
    @Before
    public void signIn() throws Exception {
        server = new SignedInServer();
        controller = Robolectric.buildActivity(ContentActivity.class).setup();
        activity = controller.get();
        await(() -> shown(R.id.noPasswordsText));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Adapter items with a null domain or the "Loading..." placeholder are skipped, so sizes count
     * only real entries. For example, a placeholder plus two entries gives 2.
     */
    private List<DomainCard> cards() {
        List<DomainCard> cards = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            DomainCard card = (DomainCard) activity.adapter.getItem(i);
            if (card.domain != null && !card.domain.equals("Loading...")) {
                cards.add(card);
            }
        }
        return cards;
    }

    /**
     * The count is taken before the dialog opens, so the wait below needs exactly one more real
     * card than that. Idling the main looper lets the dialog show before its fields are looked up.
     */
    private void add(String domain, String username, String password) throws Exception {
        int before = cards().size();
        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = activity.domainDialog.getDialog();
        ((TextView) dialog.findViewById(R.id.domain_dialog_domain_tv)).setText(domain);
        ((TextView) dialog.findViewById(R.id.domain_dialog_username_tv)).setText(username);
        ((TextView) dialog.findViewById(R.id.domain_dialog_password_tv)).setText(password);
        dialog.findViewById(R.id.addClickText).performClick();
        await(() -> cards().size() == before + 1);
    }

    /**
     * The layout keeps its listener in the private field mListener; calling onRefresh with TOP
     * runs the same reload a pull-down would, with no gesture. The wait then holds until the
     * activity's entriesRequested flag is clear.
     */
    private void refresh() throws Exception {
        SwipyRefreshLayout swipy = activity.findViewById(R.id.swipyrefreshlayout);
        ReflectionHelpers.<SwipyRefreshLayout.OnRefreshListener>getField(swipy, "mListener").onRefresh(SwipyRefreshLayoutDirection.TOP);
        await(() -> !activity.entriesRequested);
    }

    /**
     * A ListView creates its child rows only after a measure and layout pass, so an exact
     * 1080x1920 pass is forced first. Only rows that fit in that height are searched. The match is
     * exact against the shown title, which the tests give in a shorter form than the domain they
     * added.
     */
    private DomainCardLayout row(String title) {
        ListView list = activity.findViewById(R.id.myList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            DomainCardLayout row = (DomainCardLayout) list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.domain_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * The info button is used when it is visible; otherwise the row's ripple area takes the tap.
     * The one-second idle runs delayed UI work. The card counts as open only when the presenter is
     * visible and the secret field no longer has a hint starting with "loading".
     */
    private void openCard(String title) throws Exception {
        DomainCardLayout row = row(title);
        View info = row.findViewById(R.id.button_info);
        (info.getVisibility() == View.VISIBLE ? info : row.findViewById(R.id.ripple)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> activity.presenter.isVisible()
                && !((TextView) activity.findViewById(R.id.domainSecretEdit)).getHint().toString().startsWith("loading"));
    }

    /**
     * The second entry has an empty username. After a reload, both come back in the order they
     * were added, with their plain domain and username, and the first row's copy icon is a
     * TextDrawable.
     */
    @Test
    public void entriesAddedThroughTheDialogAreListedDecryptedAfterAReload() throws Exception {
        add("github.com", "alice", "s3cret");
        add("Home wifi", "", "wifi-pass");
        assertFalse(shown(R.id.noPasswordsText));

        refresh();
        List<DomainCard> cards = cards();
        assertEquals(2, cards.size());
        assertEquals("github.com", cards.get(0).domain);
        assertEquals("alice", cards.get(0).username);
        assertEquals("Home wifi", cards.get(1).domain);
        assertTrue(((ImageView) row("github").findViewById(R.id.copy)).getDrawable() instanceof TextDrawable);
    }

    /**
     * The eye control reveals the password. The main button then enters edit mode, cancel must
     * restore the stored username, and a second edit followed by save must survive a reload and
     * leave the password unchanged.
     */
    @Test
    public void aCardRevealsItsPasswordAndSavesAnEditedUsername() throws Exception {
        add("github.com", "alice", "s3cret");
        openCard("github");
        assertEquals("alice", text(R.id.domainUsernameEdit));
        activity.findViewById(R.id.visibility_eye_off).performClick();
        assertEquals("s3cret", text(R.id.domainSecretEdit));

        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.domainUsernameEdit)).setText("mallory");
        // cancelClick is called directly with a null view; the edited username must still revert.
        activity.cancelClick(null);
        assertEquals("alice", text(R.id.domainUsernameEdit));

        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.domainUsernameEdit)).setText("alice2");
        activity.findViewById(R.id.saveClickCopy).performClick();
        await(() -> "account updated".equals(ShadowToast.getTextOfLatestToast()));

        refresh();
        assertEquals("alice2", cards().get(0).username);
        openCard("github");
        assertEquals("alice2", text(R.id.domainUsernameEdit));
        activity.findViewById(R.id.visibility_eye_off).performClick();
        assertEquals("s3cret", text(R.id.domainSecretEdit));
    }

    /**
     * Each pass opens a card, enters edit mode, taps delete and confirms in the dialog that
     * follows. It then waits for one card fewer and a closed card, and idles a second before the
     * next row lookup.
     */
    @Test
    public void deletingBothEntriesLeavesTheEmptyState() throws Exception {
        add("github.com", "alice", "s3cret");
        add("Home wifi", "", "wifi-pass");
        for (String title : new String[] {"github", "Home wifi"}) {
            int before = cards().size();
            openCard(title);
            activity.findViewById(R.id.button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.deleteClickText).performClick();
            // The confirm dialog reuses the id deleteClickText, so the lookup goes through the
            // latest dialog and not the activity.
            ShadowDialog.getLatestDialog().findViewById(R.id.deleteClickText).performClick();
            await(() -> cards().size() == before - 1 && !activity.presenter.isVisible());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(shown(R.id.noPasswordsText));
        refresh();
        assertEquals(0, cards().size());
    }

    /**
     * The non-URL entry is added first, so the tapped row is not the top one. A tap on the ripple,
     * not the info button, must copy the password to the clipboard and start WebActivity with the
     * credentials and the domain prefixed with the http scheme.
     */
    @Test
    public void tappingAUrlRowCopiesItsPasswordAndOpensTheSiteWithTheCredentials() throws Exception {
        add("Home wifi", "", "wifi-pass");
        add("github.com", "alice", "s3cret");
        row("github").findViewById(R.id.ripple).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The start can come after asynchronous work, so the wait peeks without consuming;
        // getNextStartedActivity then takes the intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("eltevel.example.passage_mvp_test.activities.web.WebActivity", web.getComponent().getClassName());
        assertEquals("alice", web.getStringExtra("username"));
        assertEquals("s3cret", web.getStringExtra("password"));
        assertEquals("http://github.com", web.getStringExtra("url"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("s3cret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * An add with every field empty gives a toast and no card, so the count is still 1 at the end.
     * With a card open, the first back only closes the card; the second back starts LoginActivity.
     */
    @Test
    public void emptyEntryIsRefusedAndBackClosesTheCardThenGoesToLogin() throws Exception {
        add("Home wifi", "", "wifi-pass");
        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.domainDialog.getDialog().findViewById(R.id.addClickText).performClick();
        assertEquals("all the entries are empty, try again!", ShadowToast.getTextOfLatestToast());

        openCard("Home wifi");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.presenter.isVisible());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("eltevel.example.passage_mvp_test.activities.login.LoginActivity", login.getComponent().getClassName());
        // The flags must match exactly; any extra flag fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags());
        assertEquals(1, cards().size());
    }

    /**
     * The four info items open MenuOptionsActivity with a path extra of 1 to 4 in list order; for
     * example, the privacy item is second and gives 2. A missing extra reads as the default 0 and
     * fails. The help item opens a dialog instead.
     */
    @Test
    public void menuItemsOpenTheInfoPages() {
        int[] items = {R.id.menu_t_and_c, R.id.menu_privacy, R.id.menu_about, R.id.menu_acknowledgements};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals("eltevel.example.passage_mvp_test.activities.other.MenuOptionsActivity", page.getComponent().getClassName());
            assertEquals(i + 1, page.getIntExtra("path", 0));
        }
        shadowOf(activity).clickMenuItem(R.id.menu_help_text);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A pause and resume sends another entries request. The real 500 ms sleep then gives any
     * second handling of the same reply time to arrive, and the idle runs it, so one card means
     * each reply was handled once.
     */
    @Test
    public void afterAReturnToTheListEachReplyIsHandledOnce() throws Exception {
        controller.pause().resume();
        await(() -> !activity.entriesRequested);
        add("github.com", "alice", "s3cret");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cards().size());
    }

    @Test
    public void aSuccessReplyWithNoEntryPendingReloadsTheList() throws Exception {
        add("github.com", "alice", "s3cret");
        // an entry made elsewhere in the same session: its reply reaches this list with nothing pending
        byte[] domain = KeyManager.encrypt(activity, StateManager.version, "gitlab.com");
        StateManager.socket.emit("createEntry", new JSONObject().put("sessionId", StateManager.getSessionId())
                .put("encDomain", net.iharder.Base64.encodeBytes(domain, 0)));
        await(() -> cards().size() == 2);
        assertEquals("gitlab.com", cards().get(1).domain);
    }

    /**
     * setUp counts as the first opening; the loop fully destroys the activity and builds openings
     * 2 to 5. ShadowDialog.reset clears the previous dialog, so only the fourth opening may show a
     * dialog that holds shareClickText.
     */
    @Test
    public void theFourthOpeningShowsTheSharePromptAndFiveSecondsAwayLocks() throws Exception {
        for (int opening = 2; opening <= 5; opening++) {
            controller.pause().stop().destroy();
            ShadowDialog.reset();
            controller = Robolectric.buildActivity(ContentActivity.class).setup();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals(opening == 4, prompt != null && prompt.findViewById(R.id.shareClickText) != null);
        }
        // The fifth instance is taken so that shadowOf reads the intents started by the live
        // activity.
        activity = controller.get();
        controller.pause();
        // 5300 ms of real time is just over the five seconds the test name gives. The flag check
        // is masked, so flags other than NEW_TASK and CLEAR_TASK are allowed.
        Thread.sleep(5300);
        controller.resume();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("eltevel.example.passage_mvp_test.activities.login.LoginActivity", login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
