/*
 * Last onboarding screen. On create it recycles the bitmap held by CaptureActivity. Unless
 * StateManager is in reset mode, it also commits the user id and starts a KeyExchangeRunnable
 * thread, whose callback PublicKeySender emits the public key. The domains string received from
 * VerifyCaptureActivity.openWelcome is passed on unchanged to ContentActivity by proceed. Back
 * press goes to LoginActivity. Both of these navigations start a new task and clear the old one,
 * so no onboarding screen stays on the back stack.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.finished;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.content.ContentActivity;
import eltevel.example.passage_mvp_test.activities.login.LoginActivity;
import eltevel.example.passage_mvp_test.activities.onboarding.image.CaptureActivity;
import eltevel.example.passage_mvp_test.activities.other.BaseActivity;

public class WelcomeActivity extends BaseActivity {

  /**
   * JSON array text of the recognised domains, read from the "domains" extra and forwarded as the
   * same extra.
   */
  String domains;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Frees the static preview bitmap's pixel memory; the static field still refers to the
    // recycled bitmap afterwards.
    CaptureActivity.capturedImage.recycle();
    setContentView(R.layout.activity_welcome);
    domains = getIntent().getStringExtra("domains");

    // The user id is committed and the key exchange started on a background thread only when
    // StateManager.resetMode is false.
    if (!StateManager.resetMode) {
      StateManager.commitUserId();
      new Thread(new KeyExchangeRunnable(this)).start();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed is not called, so back does not simply close this screen; it replaces
    // the whole task with the login screen.
    Intent returnIntent = new Intent(getApplicationContext(), LoginActivity.class);
    returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(returnIntent);
  }

  @Override
  protected void setSignInState(int state) {
    // The base handling runs for every state before the state 0 check below.
    super.setSignInState(state);
    switch (state) {
      case 0:
        // State 0 closes this screen.
        this.finish();
        break;
    }
  }

  /**
   * Public with a single View parameter, the shape a layout onClick attribute needs; nothing in
   * this class calls it.
   */
  public void proceed(View view) {
    Intent intent = new Intent(getApplicationContext(), ContentActivity.class);
    intent.putExtra("domains", domains);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

}
