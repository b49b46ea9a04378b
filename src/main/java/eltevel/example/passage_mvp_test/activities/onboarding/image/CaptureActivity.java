/*
 * Registration capture screen. CameraBaseActivity is given a config whose touch-down and touch-up
 * handlers, CaptureStartRunnable and CaptureStopRunnable, toggle the active flag and the progress
 * bar. The same config passes frame and mat callbacks that receive camera data, while this object
 * holds their shared state. Each resume replaces the socket listener for the register event with a
 * ServerResponseListener and resets that state. startRegistration takes a picture through
 * SnapshotPictureCallback. processCapturedImage rotates and crops imageData into the static
 * capturedImage, which ConfirmImageAcivity and FailedImageAcivity display, then plays a sound and
 * hands the chosen next screen to ActivityCompletionListener.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.concurrent.ExecutionException;

import org.opencv.core.MatOfKeyPoint;
import org.opencv.features2d.GFTTDetector;

import eltevel.camera.alpha.frame.ByteFrameCallback;
import eltevel.camera.alpha.frame.MatCallback;
import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.login.FlashController;
import eltevel.example.passage_mvp_test.activities.other.CameraBaseActivity;
import eltevel.example.passage_mvp_test.activities.other.CameraConfig;
import eltevel.example.passage_mvp_test.components.shared.keypoints_view.KeypointsView;
import eltevel.example.passage_mvp_test.utils.CommonUtils;
import eltevel.example.passage_mvp_test.utils.media.RotateCropTask;
import eltevel.example.passage_mvp_test.utils.media.SoundPlayer;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;

public class CaptureActivity extends CameraBaseActivity {

  static final String TAG = CaptureActivity.class.getName();
  /**
   * Static so the confirm, failed and welcome screens can reach the latest capture without an
   * intent extra; WelcomeActivity recycles it.
   */
  public static Bitmap capturedImage = null;
  /**
   * Raw picture bytes used by processCapturedImage; when they are null, that method shows a toast
   * instead of moving on.
   */
  byte[] imageData = null;
  Activity activity = this;
  /**
   * Socket event name, fixed in onCreate before onResume subscribes to it.
   */
  String registerMode = "register";
  /**
   * Frames counted during a hold; CaptureStopRunnable resets the capture when fewer than 4
   * arrived, and startRegistration reports the count to analytics.
   */
  int frameCount = 0;
  GFTTDetector featureDetector;
  MatOfKeyPoint keypointMat;
  KeypointsView keypointsView = null;
  /**
   * Flags shared with the touch runnables and frame callbacks of this package; resetCapture clears
   * sending, registered and active, but not firstFrame or notEnoughKeypoints.
   */
  Boolean sending = false;
  Boolean active = false;
  Boolean registered = false;
  Boolean firstFrame = false;
  Boolean notEnoughKeypoints = false;
  SmoothProgressBar progressBar;
  TextView dynamicText = null;
  String[] dynamicTexts = null;
  FlashController flashController = null;
  /**
   * Passed to CommonUtils.getRegisterError in processCapturedImage; a non-empty error message
   * there selects the fail path.
   */
  String sessionMessage = "";

  /**
   * Touch-down handler; along with stopTask and the two callbacks below, it is created at
   * construction, so initCameraConfig can read them before onCreate's body runs.
   */
  private Runnable startTask = new CaptureStartRunnable(this);

  private Runnable stopTask = new CaptureStopRunnable(this);

  ByteFrameCallback frameListener = new FrameUploadCallback(this);

  MatCallback matListener = new KeypointDetectionCallback(this);

  // state 0 shows the first text, state 1 the text at the given index
  void updateDynamicText(int state, int textIndex) {

    switch (state) {
      case 0:
        dynamicText.setText(dynamicTexts[0]);
        break;

      case 1:
        // An out-of-range index, such as 6 or -1 with six texts, leaves the current text
        // unchanged; any state other than 0 or 1 does nothing.
        if (textIndex >= 0 && textIndex < dynamicTexts.length) {
          dynamicText.setText(dynamicTexts[textIndex]);
        }
        break;
    }
  }

  private void initCameraConfig() {

    config = new CameraConfig();

    config.layoutId = R.layout.activity_capture;
    config.onTouchDown = startTask;
    config.onTouchUp = stopTask;

    config.matCallback = matListener;
    config.frameCallback = frameListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so config is already filled when CameraBaseActivity.onCreate
    // runs; this class sets no content view itself, so the findViewById calls below depend on the
    // base.
    initCameraConfig();
    super.onCreate(savedInstanceState);

    featureDetector = GFTTDetector.create();
    keypointsView = (KeypointsView) findViewById(R.id.drawing_surface);

    progressBar = (SmoothProgressBar) findViewById(R.id.progressBar);
    // Orange while idle; CaptureStartRunnable turns it white on touch down, and
    // CaptureStopRunnable turns it orange again.
    progressBar.setSmoothProgressDrawableColor(getResources().getColor(R.color.passage_orange));

    // The event name passed to the socket is "reRegister" when StateManager.resetMode is set,
    // otherwise "register".
    registerMode = StateManager.resetMode ? "reRegister" : "register";

    // Six entries, indexes 0 to 5, which is the range updateDynamicText accepts for state 1.
    dynamicTexts = new String[6];
    dynamicTexts[0] = getResources().getString(R.string.capture_register_dynamic_text_0);
    dynamicTexts[1] = getResources().getString(R.string.capture_register_dynamic_text_1);
    dynamicTexts[2] = getResources().getString(R.string.capture_register_dynamic_text_2);
    dynamicTexts[3] = getResources().getString(R.string.capture_register_dynamic_text_3);
    dynamicTexts[4] = getResources().getString(R.string.capture_register_dynamic_text_4);
    dynamicTexts[5] = getResources().getString(R.string.capture_register_dynamic_text_5);
    dynamicText = (TextView) findViewById(R.id.dynamic_text);
  }

  final Boolean startRegistration() {
    // frameCount is logged as the event value before the picture is requested; the method returns
    // whatever takePicture returns.
    AnalyticsHelper.sendEventWithValue(this, R.string.category_image, R.string.action_frame_count_register, R.string.label_success, frameCount);
    return takePicture(new SnapshotPictureCallback(this));
  }

  private void subscribeRegisterEvent() {
    // The listener of an earlier resume, or of an earlier capture screen, is dropped first.
    StateManager.socket.off(registerMode);
    // Uses registerMode, so it must run after onCreate has chosen "register" or "reRegister";
    // onResume meets that order.
    StateManager.socket.on(registerMode, new ServerResponseListener(this));
  }

  final void processCapturedImage() {
    // The toasts are posted through runOnUiThread, so this method can be called from a thread
    // other than the UI thread.
    if (imageData != null) {
      RotateCropTask task = new RotateCropTask();
      task.execute(imageData);
      capturedImage = null;
      try {
        // Blocks the calling thread until the task finishes. On interruption or failure,
        // capturedImage stays null, so no earlier capture is shown in its place.
        capturedImage = task.get();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (ExecutionException e) {
        e.printStackTrace();
      }
      if (capturedImage != null) {
        // The default is the success sound and the confirm screen; a non-null, non-empty error
        // message switches both to the fail sound and the failed screen.
        int sound = R.raw.success;
        Class nextActivity = ConfirmImageAcivity.class;
        String errorMessage = CommonUtils.getRegisterError(activity, sessionMessage);

        if (errorMessage != null && !errorMessage.equals("")) {
          sound = R.raw.fail;
          nextActivity = FailedImageAcivity.class;
        }
        // The chosen screen is not started here; it is handed to ActivityCompletionListener along
        // with this activity.
        SoundPlayer.playSound(activity, sound, new ActivityCompletionListener(this, nextActivity));
      } else {
        runOnUiThread(new EmptyBitmapToastRunnable(this));
      }
    } else {
      runOnUiThread(new EmptyByteArrayToastRunnable(this));
    }
  }

  final void resetCapture() {
    // State 0 puts back the first instruction text.
    updateDynamicText(0, 0);
    sessionMessage = "";

    sending = false;
    registered = false;
    active = false;

    frameCount = 0;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Recreated on every resume so it is bound to the current cameraView.
    flashController = new FlashController(this, cameraView);
    flashController.resetFlashButtons();
    // Runs on every resume, before the capture state is reset, and replaces the earlier listener.
    subscribeRegisterEvent();
    // Runs after the subscription, so a register reply that arrives in between can still find old
    // state in place.
    resetCapture();
  }

}
