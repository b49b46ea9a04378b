/*
 * Verifies the code texted to the user. The code comes from a PinEntry built over four views, or
 * from an incoming SMS. It is paired with the phone number passed in the intent, hashed, and
 * emitted on a socket event. VerifyResponseHandler handles the reply and either opens the tutorial
 * or shows a toast. onCreate and onResume both register the reply handler. onResume also installs
 * SmsCodeReceiver and schedules CodeTimeoutRunnable; onPause removes the SMS callback. The
 * verifying and navigating flags, shared with the handler and runnables, keep at most one request
 * in flight and block requests once the tutorial is open.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.HashMap;
import java.util.Map;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.onboarding.tutorial.TutorialRegistration;
import eltevel.example.passage_mvp_test.activities.other.BaseActivity;
import eltevel.example.passage_mvp_test.components.input.PinEntry;
import eltevel.example.passage_mvp_test.components.shared.LoadingOverlay;
import eltevel.example.passage_mvp_test.utils.CommonUtils;
import eltevel.example.passage_mvp_test.utils.country.CountryLookup;
import eltevel.example.passage_mvp_test.utils.listeners.SmsListener;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;
import eltevel.security.alpha.hash.HashUtils;

public class CodeActivity extends BaseActivity {

    /**
     * Read from the intent in onCreate and hashed together with the entered code.
     */
    String phoneNumber = "";
    String codeHash = "";
    PinEntry codeView = null;
    /**
     * Lets updateCodeViews change the soft input mode through the activity.
     */
    Activity hostActivity = this;
    LoadingOverlay loadingDialog = null;
    /**
     * Set after each emit and cleared by VerifyResponseHandler or initVerification; while true,
     * sendVerifyRequest ignores taps, completions and SMS fills.
     */
    boolean verifying = false;
    /**
     * Turned false by setupInputMode or CodeTimeoutRunnable; once false, each request also shows
     * the loading overlay.
     */
    boolean releaseMode = true;
    private boolean navigating = false;
    private String verifyEvent = "verifyCode";
    private static String TAG = CodeActivity.class.getSimpleName();
    /**
     * 10 * 1000 = 10000 ms after each resume before CodeTimeoutRunnable switches to manual entry.
     */
    private static int delayMillis = 10 * 1000;

    private void setupInputMode() {
        String formattedNumber = CommonUtils.getPhoneNumber(this, CountryLookup.getDefaultCountry(this));
        // A null or empty number from the device, or debug mode, means the code is typed by hand,
        // so the keyboard is forced visible.
        if (formattedNumber == null || formattedNumber.isEmpty() || StateManager.debug) {
            releaseMode = false;
            updateCodeViews(true);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Both branches hide release_code_view and show debug_code_view; only show == false also hides
     * the soft keyboard.
     */
    void updateCodeViews(boolean show) {
        if (show) {
            ((LinearLayout)findViewById(R.id.release_code_view)).setVisibility(View.GONE);
            ((LinearLayout)findViewById(R.id.debug_code_view)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout)findViewById(R.id.release_code_view)).setVisibility(View.GONE);
            ((LinearLayout)findViewById(R.id.debug_code_view)).setVisibility(View.VISIBLE);
            hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    private void initCodeView() {
        codeView = new PinEntry(this, new int[] {R.id.num0, R.id.num1, R.id.num2, R.id.num3});
    }

    // set up verification state and the server response handler
    private void initVerification() {
        loadingDialog = new LoadingOverlay(this);
        verifying = false;
        navigating = false;
        // Reset flows use a separate server event, so the name is re-read from the static
        // resetMode on every call.
        verifyEvent = StateManager.resetMode? "verifyResetCode" : "verifyCode";
        // initVerification runs from both onCreate and onResume, so the old listener is removed
        // first; otherwise one reply would be handled twice.
        StateManager.socket.off(verifyEvent);
        StateManager.socket.on(verifyEvent, new VerifyResponseHandler(this));
        codeView.setUp();
        codeView.onComplete = new VerifyRunnable(CodeActivity.this);
    }

    // send a verify request to the server
    final void sendVerifyRequest() {
        if (!navigating && !verifying) {
            // Only the hash of the number paired with the code is sent, never the raw code.
            codeHash = HashUtils.hash(HashUtils.hashPair(phoneNumber, codeView.getCode()));
            Map<String, String> message = new HashMap<>();
            message.put("hash", codeHash);
            message.put("timestamp", "" + System.currentTimeMillis());
            StateManager.socket.emit(verifyEvent, JsonUtils.toJson(message));
            verifying = true;
            // In manual mode the user waits on the overlay, which VerifyResponseHandler hides.
            if (!releaseMode) {
                loadingDialog.show();
            }
        }
    }

    // open tutorial activity
    final void openTutorial() {
        Intent intent = new Intent(getApplicationContext(), TutorialRegistration.class);
        startActivityForResult(intent, 0);
        // Blocks further verify requests; onActivityResult then closes this screen whatever the
        // tutorial returns.
        navigating = true;
    }

    final void showWrongCode() {
        // Called from the socket listener, so the toast is posted to the UI thread.
        runOnUiThread(new WrongCodeToastRunnable(CodeActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        // Key matches the extra written by EnterPhoneNumberActivity.openCodeScreen.
        phoneNumber = getIntent().getStringExtra(getString(R.string.user_number_tag_temp));
        initCodeView();
        // Order matters: initVerification uses codeView, so initCodeView must run first.
        setupInputMode();
        initVerification();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cleared so an SMS arriving while paused is not written into this screen.
        SmsListener.callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        initVerification();
        SmsListener.callback = new SmsCodeReceiver(CodeActivity.this);
        // A new timeout is posted on every resume, and earlier ones are not removed.
        new Handler().postDelayed(new CodeTimeoutRunnable(CodeActivity.this), delayMillis);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // report the screen start to analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    /**
     * Sends the typed code through the same guarded path used by completion and SMS.
     */
    public void proceed(View view) {
        EditText editText = (EditText) findViewById(R.id.editText);
        sendVerifyRequest();

    }

}
