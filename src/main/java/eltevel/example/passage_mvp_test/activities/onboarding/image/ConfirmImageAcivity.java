/*
 * Shows CaptureActivity.capturedImage so the user can accept it. An error code can arrive under
 * the extra key named by R.string.intent_variable_error. If CommonUtils.getRegisterError turns
 * that code into a non-empty message, the message replaces the title, the body is hidden, and a
 * negative button that closes the screen is shown instead of the touch-to-proceed handler. proceed
 * opens VerifyCaptureActivity; back logs an analytics event and closes.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.activities.other.BaseActivity;
import eltevel.example.passage_mvp_test.components.shared.LoadingOverlay;
import eltevel.example.passage_mvp_test.utils.CommonUtils;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;

public class ConfirmImageAcivity extends BaseActivity {

  private final String tag = this.getClass().getName();
  Activity self = this;
  LoadingOverlay overlay = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The extra's key comes from a string resource, so the sender and this screen must use the
    // same resource.
    String keyError = getResources().getString(R.string.intent_variable_error);

    setContentView(R.layout.activity_confirm_image);

    if (CaptureActivity.capturedImage != null) {
      ImageView previewImage = (ImageView) findViewById(R.id.preview);
      previewImage.setImageBitmap(CaptureActivity.capturedImage);
    } else {
      runOnUiThread(new ConfirmNoImageToastRunnable(this));
      // finish does not end onCreate; the rest of it still runs, so the views below must exist
      // even when there is no image.
      this.finish();
    }

    // Stays true when there is no error extra or when the code maps to a null or empty message.
    Boolean touchListenerActive = true;
    Intent intent = getIntent();
    if (intent.hasExtra(keyError)){
      String code = intent.getStringExtra(keyError);
      Log.d(tag, "Received code "+code);
      String errorMessage = CommonUtils.getRegisterError(this, code);
      if (errorMessage != null && !errorMessage.equals("")) {
        TextView messageTitle = (TextView) findViewById(R.id.register_confirm_0);
        TextView messageBody = (TextView) findViewById(R.id.register_confirm_1);
        messageBody.setVisibility(View.GONE);
        messageTitle.setText(errorMessage);
        touchListenerActive = false;
      }
    }

    if(touchListenerActive) {
      ImageView previewBlock = (ImageView) findViewById(R.id.preview);
      // Proceeding is driven by touches on the preview image; ConfirmProceedTouchListener receives
      // this activity.
      previewBlock.setOnTouchListener(new ConfirmProceedTouchListener(this));
    }else{
      LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.negative_button_container);
      // The container is shown, and it takes the click that closes this screen, only on the error
      // path.
      buttonContainer.setVisibility(View.VISIBLE);
      buttonContainer.setOnClickListener(new ConfirmFinishClickListener(this));
    }
    overlay = new LoadingOverlay(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
  }

  /**
   * Public with a single View parameter, the shape a layout onClick attribute needs; it starts the
   * verify screen without finishing this one.
   */
  public void proceed(View view) {
    Intent intent = new Intent(getApplicationContext(), VerifyCaptureActivity.class);
    startActivity(intent);
  }

  public void back(View view) {
    AnalyticsHelper.sendEvent(this, R.string.category_button_press, R.string.action_confirm_image_back);
    this.finish();
  }

  @Override
  protected void setSignInState(int state) {
    // The base handling runs for every state; only state 0 adds anything here.
    super.setSignInState(state);
    switch (state) {
      case 0:
        // State 0 closes this screen.
        this.finish();
        break;
    }
  }
}
