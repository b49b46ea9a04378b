/*
 * Verify step after confirming the registration image: the user holds a touch while camera frames
 * stream to the server for recognition. CameraBaseActivity gets a config with
 * StartProgressRunnable and ResetProgressRunnable as touch handlers, VerifyKeypointCallback for
 * keypoint drawing and FrameSender for the frame bytes; all of them read and write this object's
 * fields. Each resume subscribes RecogniseResponseHandler to "recognise" and resets the flags and
 * success views. A successful reply goes through showDomains to handleRecognised on the UI thread,
 * which stores the domains and plays the success animation, sound and vibration. openWelcome then
 * passes the domains text to WelcomeActivity.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import org.json.JSONArray;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.features2d.GFTTDetector;

import eltevel.camera.alpha.frame.ByteFrameCallback;
import eltevel.camera.alpha.frame.MatCallback;
import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.login.FlashController;
import eltevel.example.passage_mvp_test.activities.onboarding.finished.WelcomeActivity;
import eltevel.example.passage_mvp_test.activities.other.CameraBaseActivity;
import eltevel.example.passage_mvp_test.activities.other.CameraConfig;
import eltevel.example.passage_mvp_test.components.shared.keypoints_view.KeypointsView;
import eltevel.example.passage_mvp_test.utils.media.SoundPlayer;

public class VerifyCaptureActivity extends CameraBaseActivity {

  static final String TAG = CaptureActivity.class.getName();
  public static Bitmap verifiedImage = null;
  byte[] imageData = null;
  Activity activity = this;
  int frameCount = 0;
  GFTTDetector featureDetector;
  MatOfKeyPoint keypointMat;
  KeypointsView keypointsView = null;
  /**
   * sending, recognised and active gate FrameSender; onResume clears all three.
   */
  Boolean sending = false;
  Boolean active = false;
  Boolean recognised = false;
  Boolean firstFrame = false;
  SmoothProgressBar progressBar;
  Boolean unused = false;
  /**
   * Last reply's round trip in milliseconds, written by RecogniseResponseHandler and sent with the
   * next frame.
   */
  long totalRequestTime = 0;
  long requestStartTime = 0;
  boolean verified = false;
  /**
   * Set by handleRecognised and sent as the "domains" extra by openWelcome; it is null if
   * openWelcome runs before any recognition.
   */
  private String domainsJson;

  /**
   * Created at construction, like matListener and frameListener below, so these are ready when
   * initCameraConfig runs in onCreate; the later textual position of those two fields does not
   * delay them.
   */
  private Runnable startTask = new StartProgressRunnable(this);
  private Runnable stopTask = new ResetProgressRunnable(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must come before super.onCreate so config is set when CameraBaseActivity.onCreate runs; the
    // views found below depend on the base's layout.
    initCameraConfig();

    super.onCreate(savedInstanceState);
    // Also reset by RecogniseResponseHandler after each success, so analytics counts frames per
    // recognition.
    sentFrames = 0;


    featureDetector = GFTTDetector.create();
    keypointsView = (KeypointsView) findViewById(R.id.drawing_surface);

    progressBar = (SmoothProgressBar) findViewById(R.id.progressBar);
    progressBar.setSmoothProgressDrawableColor(getResources().getColor(R.color.passage_orange));
  }

  void showDomains(JSONArray domains) {
    // Callable from any thread; the view work is moved onto the UI thread.
    runOnUiThread(new DomainsRunnable(this, domains));
  }

  private void initCameraConfig() {

    config = new CameraConfig();

    config.layoutId = R.layout.activity_verify_capture;
    config.onTouchDown = startTask;
    config.onTouchUp = stopTask;

    config.matCallback = matListener;
    config.frameCallback = frameListener;
  }

  MatCallback matListener = new VerifyKeypointCallback(this);
  ByteFrameCallback frameListener = new FrameSender(this);

  void handleRecognised(JSONArray domains) {
    // Stored as JSON text because it travels as a string intent extra.
    domainsJson = domains.toString();

    // Also set by RecogniseResponseHandler before it posts here; it is repeated on the UI thread.
    recognised = true;

    // Grows the circle from 1x to 1000x around its centre over 3000 ms, and fill-after holds the
    // enlarged frame once the animation ends.
    ScaleAnimation scale = new ScaleAnimation(1, 1000, 1, 1000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    scale.setDuration(3000);
    scale.setFillEnabled(true);
    scale.setFillAfter(true);
    ImageView circle = (ImageView)findViewById(R.id.success_circle);
    circle.setVisibility(View.VISIBLE);
    circle.startAnimation(scale);

    android.os.Handler handler = new android.os.Handler();
    // The lock animation starts 300 ms after the circle, from a Handler on the UI thread.
    handler.postDelayed(new LockIconAnimationRunnable(this), 300);

    SoundPlayer.playSound(this, R.raw.success, new EmptyCompletionListener(this));

    Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    // A 100 ms vibration; it requires the vibrate permission at run time.
    vibrator.vibrate(100);
  }


  private void subscribeRecogniseEvent() {
    // The listener of an earlier resume, or of an earlier verify screen, is dropped first.
    StateManager.socket.off("recognise");
    // A new handler bound to this instance, so replies after a resume update this screen's fields.
    StateManager.socket.on("recognise", new RecogniseResponseHandler(this));
  }

  /**
   * Not called within this class; the domains extra is whatever handleRecognised last stored.
   */
  final void openWelcome() {
    Log.d(TAG, "move to new activity");
    Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
    intent.putExtra("domains", domainsJson);
    startActivity(intent);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Subscribed before the flags are reset, so a reply arriving in between sees the old values.
    subscribeRecogniseEvent();
    sending = false;
    recognised = false;
    active = false;
    verified = false;
    // Restores the pre-recognition views: the overlay is shown, and the success circle, padlock
    // and iris are hidden, with their animations cleared because fill-after would otherwise keep
    // the enlarged circle.
    FrameLayout frameLayout = (FrameLayout)findViewById(R.id.verify_overlay);
    frameLayout.setVisibility(View.VISIBLE);
    ImageView circle = (ImageView)findViewById(R.id.success_circle);
    circle.setVisibility(View.GONE);
    circle.clearAnimation();
    FrameLayout padlock = (FrameLayout)findViewById(R.id.success_padlock);
    padlock.setVisibility(View.GONE);
    ImageView lock = (ImageView)findViewById(R.id.login_success_lock);
    lock.clearAnimation();
    ImageView iris = (ImageView)findViewById(R.id.capture_iris);
    iris.setVisibility(View.GONE);
    // Rebuilt on each resume to bind to the current cameraView.
    flashController = new FlashController(this, cameraView);
    flashController.resetFlashButtons();
  }

  private FlashController flashController = null;
  /**
   * Incremented by FrameSender and reset in onCreate and on each success.
   */
  int sentFrames = 0;
}
