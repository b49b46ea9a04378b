/*
 * Tests phone-number sign-up, its SMS code and the registration tutorial against a stub server
 * that records every SMS it sends. Each test builds the number screen, types a number and clicks
 * send. It then reads the code from the SMS the server recorded and either broadcasts that SMS to
 * the code screen or types it into the four digit boxes. The server is shared by all tests. Most
 * tests start from the GB device number set before each test. The phone-number and code screens
 * are linked only by the started intent, whose number extra is also the key the server files the
 * SMS under.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

import static eltevel.example.passage_mvp_test.ServerProtocol.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.onboarding.image.CaptureActivity;
import eltevel.example.passage_mvp_test.activities.onboarding.tutorial.TutorialRegistration;
import stubs.server.PassageServer;

@RunWith(RobolectricTestRunner.class)
public class OnboardingInputTest {
    /**
     * Started once for the whole class and stopped after it, so SMS texts from earlier tests stay
     * on record; lookups are always by number, and each test uses its own number.
     */
    private static PassageServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = PassageServer.start(9092);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Every test starts with a readable device number, no SIM country and the telephony feature
     * present; tests that need another device state call setDevice again before building any
     * activity.
     */
    @Before
    public void device() {
        setDevice("+447400123456", "");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    }

    private void setDevice(String line1Number, String simCountry) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number(line1Number);
        shadowOf(tm).setSimCountryIso(simCountry);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the number, sends it and returns the CodeActivity intent that the sign-up opens. */
    private Intent sendNumber(String number) throws InterruptedException {
        EnterPhoneNumberActivity phone = Robolectric.buildActivity(EnterPhoneNumberActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.editText)).setText(number);
        phone.findViewById(R.id.button).performClick();
        Intent intent = shadowOf(phone).getNextStartedActivity();
        // The extra holds the E.164 number the server files the SMS under. Waiting until that SMS
        // exists means code() can read it straight after this returns.
        String e164 = intent.getStringExtra(phone.getString(R.string.user_number_tag_temp));
        await(() -> server.sms().lastText(e164) != null);
        return intent;
    }

    /**
     * Keeps only the digits of the last SMS sent to the intent's number, so any words around the
     * code fall away, but any other digit in the text would be kept and shift the code.
     */
    private static String code(Intent codeIntent) {
        String number = codeIntent.getStringExtra(RuntimeEnvironment.getApplication().getString(R.string.user_number_tag_temp));
        return server.sms().lastText(number).replaceAll("[^0-9]", "");
    }

    /**
     * Sets the four boxes one digit each, left to right; a code shorter than four characters makes
     * substring throw, and characters after the fourth are ignored.
     */
    private static void type(Activity activity, String code) {
        int[] ids = {R.id.num0, R.id.num1, R.id.num2, R.id.num3};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
    }

    /** A GSM SMS-DELIVER PDU (7-bit text) from the given address. */
    private static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0x04);
        // The address length counts digits, not bytes: a 12-digit sender writes 12 here and then 6
        // bytes of digits.
        out.write(from.length());
        out.write(0x81);
        // Digits are packed two per byte with each pair swapped, and an odd count is padded with
        // F: "12345" becomes "12345F", then pairs "21", "43", "F5", written as 0x21, 0x43, 0xF5.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0);
        out.write(0);
        out.write(new byte[] {0x52, 0x10, 0x10, 0, 0, 0, 0}, 0, 7);
        // The length is the number of 7-bit characters, not of bytes written below.
        out.write(body.length());
        int acc = 0, bits = 0;
        for (char c : body.toCharArray()) {
            // Each character's low 7 bits are appended above the bits still pending, and whole
            // bytes are emitted from the bottom. For "12": 0x31 leaves 7 bits pending; adding 0x32
            // << 7 gives acc 0x1931 with 14 bits, so 0x31 is written and 0x19 stays with 6 bits.
            acc |= (c & 0x7F) << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>>= 8) {
                out.write(acc & 0xFF);
            }
        }
        // Flushes the last partial byte, 0x19 in the "12" example, so the packed body is 0x31,
        // 0x19.
        if (bits > 0) {
            out.write(acc);
        }
        return out.toByteArray();
    }

    /**
     * Requires that exactly one activity was started, the tutorial, so a second start of any
     * screen fails the test.
     */
    private static void assertTutorialOpened(Activity code) {
        Intent tutorial = shadowOf(code).getNextStartedActivity();
        assertEquals(TutorialRegistration.class.getName(), tutorial.getComponent().getClassName());
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void signUpNumberAndSmsCodeReachTutorial() throws Exception {
        EnterPhoneNumberActivity phone = Robolectric.buildActivity(EnterPhoneNumberActivity.class).setup().get();
        EditText number = phone.findViewById(R.id.editText);
        // No SIM country: GB; the device number is prefilled in national form.
        assertEquals("+44", text(phone, R.id.prefixText));
        assertEquals("07400 123456", number.getText().toString());
        number.setText("07400 654321");
        // The prefilled national number is valid under +44, so the button shows the normal send
        // label.
        assertEquals(phone.getString(R.string.register_enter_number_button), text(phone, R.id.button));

        View picker = phone.findViewById(R.id.enter_email_card_countries);
        ListView countries = phone.findViewById(R.id.listView);
        // A touch on the prefix opens the country picker.
        phone.findViewById(R.id.prefixText).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, picker.getVisibility());
        // Position 1 selects the United States. The one-second idle lets the picker's hide and the
        // keyboard's return run before their checks.
        countries.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, picker.getVisibility());
        // the keyboard that the list hid comes back
        assertTrue(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        assertEquals("+1", text(phone, R.id.prefixText));
        assertEquals("US - United States", text(phone, R.id.prefixHitBox));
        assertEquals("(201) 555-0123", number.getHint().toString());
        // "07400 654321" is not a valid US number, so the button switches to its invalid label.
        // Reopening the picker through the country text and choosing position 0 restores +44 and
        // the normal label.
        assertEquals(phone.getString(R.string.register_enter_number_button_invalid), text(phone, R.id.button));
        phone.findViewById(R.id.prefixHitBox).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        countries.performItemClick(null, 0, 0);
        assertEquals("+44", text(phone, R.id.prefixText));
        assertEquals(phone.getString(R.string.register_enter_number_button), text(phone, R.id.button));

        phone.findViewById(R.id.button).performClick();
        Intent codeIntent = shadowOf(phone).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), codeIntent.getComponent().getClassName());
        // The national leading zero is dropped under +44: "07400 654321" becomes "+447400654321".
        assertEquals("+447400654321", codeIntent.getStringExtra(phone.getString(R.string.user_number_tag_temp)));
        await(() -> server.sms().lastText("+447400654321") != null);

        // A device number is readable, so the screen waits for the SMS.
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, codeIntent).setup().get();
        assertEquals(View.VISIBLE, code.findViewById(R.id.release_code_view).getVisibility());
        String before = StateManager.getTempUserId();
        // The recorded SMS text is wrapped as a PDU and broadcast as SMS_RECEIVED with a "pdus"
        // array. The code screen then reads the code from the message itself and nothing is typed.
        byte[] pdu = deliverPdu("447700900000", server.sms().lastText("+447400654321"));
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu}));
        // peek leaves the intent queued so that assertTutorialOpened can still take it.
        await(() -> shadowOf(code).peekNextStartedActivity() != null);
        assertEquals(code(codeIntent), code.codeView.getCode());
        // A new, non-empty temp user id shows the code was accepted and sign-up finished.
        assertFalse(StateManager.getTempUserId().isEmpty() || StateManager.getTempUserId().equals(before));
        assertTutorialOpened(code);

        // The tutorial returning RESULT_OK makes the code screen finish.
        shadowOf(code).receiveResult(new Intent(code, TutorialRegistration.class), Activity.RESULT_OK, null);
        assertTrue(code.isFinishing());
    }

    @Test
    public void typedCodeWithoutDeviceNumberReachesTutorial() throws Exception {
        // With no readable device number, no SMS can be awaited, so the typed-entry view must be
        // visible as soon as the screen opens.
        setDevice(null, "gb");
        Intent codeIntent = sendNumber("07400 111222");
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, codeIntent).setup().get();
        assertEquals(View.VISIBLE, code.findViewById(R.id.debug_code_view).getVisibility());
        String before = StateManager.getTempUserId();
        type(code, code(codeIntent));
        await(() -> shadowOf(code).peekNextStartedActivity() != null);
        assertFalse(StateManager.getTempUserId().isEmpty() || StateManager.getTempUserId().equals(before));
        assertTutorialOpened(code);
    }

    @Test
    public void typedEntryAfterTimeoutAndWrongCodeToast() throws Exception {
        Intent codeIntent = sendNumber("07400 333444");
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, codeIntent).setup().get();
        // With a device number, typed entry stays hidden and appears only after 10 seconds of
        // looper time.
        assertEquals(View.GONE, code.findViewById(R.id.debug_code_view).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, code.findViewById(R.id.debug_code_view).getVisibility());
        String right = code(codeIntent);
        // Picks a wrong code that always differs from the right one, even when the right one is
        // "0000".
        type(code, right.equals("0000") ? "1111" : "0000");
        await(() -> code.getString(R.string.error_wrond_code).equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code opens nothing; only the toast is shown.
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void resetOpensCodeScreenOnlyForKnownNumber() throws Exception {
        Intent signUp = sendNumber("07400 555666");
        CodeActivity first = Robolectric.buildActivity(CodeActivity.class, signUp).setup().get();
        type(first, code(signUp));
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertTutorialOpened(first);
        // Committing the id makes 07400 555666 a known number for the reset flow below.
        StateManager.commitUserId();

        // The "resend" purpose puts the number screen in reset mode, where only a number that
        // already signed up may continue.
        Intent resend = new Intent(app, EnterPhoneNumberActivity.class).putExtra("purpose", "resend");
        // the screen is resumed once more, as after a return to it
        EnterPhoneNumberActivity phone = Robolectric.buildActivity(EnterPhoneNumberActivity.class, resend).setup().pause().resume().get();
        EditText number = phone.findViewById(R.id.editText);
        number.setText("07400 999888");
        phone.findViewById(R.id.button).performClick();
        // An unknown number gives the wrong-number toast and starts no screen.
        await(() -> phone.getString(R.string.error_wrong_number_entered).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(phone).getNextStartedActivity());

        number.setText("07400 555666");
        phone.findViewById(R.id.button).performClick();
        await(() -> shadowOf(phone).peekNextStartedActivity() != null);
        Intent codeIntent = shadowOf(phone).getNextStartedActivity();
        // After the code screen has started, the short sleep gives a duplicate start time to
        // arrive. The null check then proves the extra resume opened the code screen only once.
        Thread.sleep(300);
        assertNull(shadowOf(phone).getNextStartedActivity());
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, codeIntent).setup().get();
        type(code, code(codeIntent));
        await(() -> shadowOf(code).peekNextStartedActivity() != null);
        assertTutorialOpened(code);
    }

    @Test
    public void invalidNumberGivesToastAndEnterSendsAValidOne() throws Exception {
        // A German SIM with no device number gives +49 and no prefilled number.
        setDevice(null, "de");
        EnterPhoneNumberActivity phone = Robolectric.buildActivity(EnterPhoneNumberActivity.class).setup().get();
        assertEquals("+49", text(phone, R.id.prefixText));
        assertEquals("DE - Germany", text(phone, R.id.prefixHitBox));
        ((EditText) phone.findViewById(R.id.editText)).setText("12345");
        assertEquals(phone.getString(R.string.register_enter_number_button_invalid), text(phone, R.id.button));
        phone.findViewById(R.id.button).performClick();
        // Idling lets the toast post before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(phone.getString(R.string.error_wrong_number_entered), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phone).getNextStartedActivity());

        ((EditText) phone.findViewById(R.id.editText)).setText("030 901820");
        // Enter is consumed and sends the number just as the button does.
        assertTrue(phone.findViewById(R.id.editText).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        // "030 901820" under +49 becomes "+4930901820" once the leading zero is dropped.
        await(() -> server.sms().lastText("+4930901820") != null);
        assertEquals(CodeActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tutorialLastPageOpensCapture() {
        TutorialRegistration tutorial = Robolectric.buildActivity(TutorialRegistration.class).setup().get();
        ViewGroup pages = tutorial.findViewById(R.id.view_switcher);
        // Next on the first page only moves to the second page and starts nothing. The one-second
        // idle lets the page switch settle.
        pages.getChildAt(0).findViewById(R.id.view_switcher_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        // Next on the last page opens the capture screen and finishes the tutorial with RESULT_OK,
        // which is the result the code screen waits for.
        pages.getChildAt(1).findViewById(R.id.view_switcher_next).performClick();
        Intent capture = shadowOf(tutorial).getNextStartedActivity();
        assertNotNull(capture);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
    }
}
