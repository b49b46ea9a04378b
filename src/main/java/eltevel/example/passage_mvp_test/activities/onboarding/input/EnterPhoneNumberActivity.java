/*
 * Formats the entered number as E.164, using the prefix shown on screen, and emits it with device
 * identifiers on a socket event. SendCodeResponseHandler handles the reply. readPurpose, called in
 * onCreate, sets the static StateManager.resetMode. That flag picks the event name and title and
 * decides whether a reset token is added. In normal mode the code screen opens right after the
 * emit; in reset mode it waits for a 200 reply. The sending flag is set on emit and cleared by the
 * handler or on resume, which blocks duplicate requests.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.other.BaseActivity;
import eltevel.example.passage_mvp_test.components.input.PhoneNumberInput;
import eltevel.example.passage_mvp_test.components.shared.LoadingOverlay;
import eltevel.example.passage_mvp_test.utils.country.CountryLookup;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;
import eltevel.security.alpha.hash.HashUtils;

/**
 * Collects a phone number and asks the server to text a verification code, or a reset code when
 * StateManager.resetMode is set.
 */
public class EnterPhoneNumberActivity extends BaseActivity {
    /**
     * Replaced in setupScreen according to resetMode.
     */
    private String requestEvent = "sendVerificationText";
    /**
     * Set by proceed and passed to CodeActivity; null when formatting fails.
     */
    private String formattedNumber;
    private PhoneNumberInput phoneInput = null;
    LoadingOverlay loadingDialog = null;
    String countryCode = "";
    /**
     * True from emit until SendCodeResponseHandler runs or the screen resumes.
     */
    boolean sending = false;

    private void initPhoneInput() {
        phoneInput = new PhoneNumberInput(this, (EditText)findViewById(R.id.editText), (TextView)findViewById(R.id.button));
        phoneInput.onValid = new ProceedRunnable(this);
    }

    private void readPurpose() {
        String purpose = getIntent().getStringExtra("purpose");
        if (purpose != null) {
            // resetMode is static shared state, so it is written in every case; only "resend" sets
            // it, and any other or missing extra clears a value left by an earlier reset flow.
            if (purpose.equals("resend")) {
                StateManager.resetMode = true;
            } else {
                StateManager.resetMode = false;
            }
        } else {
            StateManager.resetMode = false;
        }
    }

    /**
     * Runs on every resume, after readPurpose has set resetMode in onCreate.
     */
    private void setupScreen() {
        countryCode = CountryLookup.getDefaultCountry(this)[0];
        phoneInput.init();
        if (StateManager.resetMode) {
            ((TextView)findViewById(R.id.enter_email_title)).setText("Re-enter the mobile number you used to set up your account.");
        }
        loadingDialog = new LoadingOverlay(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        requestEvent = StateManager.resetMode? "sendResetText" : "sendVerificationText";
        // The handler of an earlier resume is dropped first, so each reply is handled once.
        StateManager.socket.off(requestEvent);
        StateManager.socket.on(requestEvent, new SendCodeResponseHandler(this));
        // Cleared on resume so a request whose reply never arrived does not block new taps.
        sending = false;
    }

    // open code screen
    final void openCodeScreen() {
        Intent intent = new Intent(getApplicationContext(), CodeActivity.class);
        // Key matches the extra read by CodeActivity.onCreate.
        intent.putExtra(getString(R.string.user_number_tag_temp), formattedNumber);
        startActivity(intent);
    }

    final void showWrongNumber() {
        // Also called from the socket listener, so the toast goes through the UI thread.
        runOnUiThread(new WrongNumberToastRunnable(EnterPhoneNumberActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_phone_number);
        readPurpose();
        initPhoneInput();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupScreen();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // report the screen start to analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    public void proceed(View view) {
        proceed();
    }

    // send the entered number to the server or show an error
    public void proceed() {
        // For example, prefix "+1" and digits "2025550123" give "+12025550123" before formatting;
        // a null result from formatE164 is treated as an invalid number.
        formattedNumber = ((TextView)findViewById(R.id.prefixText)).getText() + phoneInput.getNumber();
        formattedNumber = phoneInput.formatE164(formattedNumber);
        // A tap while a request is still pending does nothing.
        if (formattedNumber != null && !sending) {
            Map<String, String> message = new HashMap<>();
            message.put("number", formattedNumber);
            message.put("deviceName", StateManager.hardwareId);
            message.put("deviceId", StateManager.deviceId);
            message.put("timestamp", "" + System.currentTimeMillis());
            if (StateManager.resetMode) {
                // The reset token hashes the number paired with the stored user id, so the number
                // alone does not produce it.
                message.put("resetToken", HashUtils.hash(HashUtils.hashPair(formattedNumber, StateManager.getUserId())));
            }
            JSONObject obj = JsonUtils.toJson(message);
            StateManager.socket.emit(requestEvent, obj);
            loadingDialog.show();
            sending = true;
            // In normal mode the code screen opens without waiting for the reply, and the reply
            // handler then only reports failures.
            if (!StateManager.resetMode) {
                openCodeScreen();
            }
        } else if (formattedNumber == null) {
            showWrongNumber();
        }
    }
}
