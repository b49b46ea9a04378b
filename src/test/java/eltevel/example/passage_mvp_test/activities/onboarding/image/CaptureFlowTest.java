/*
 * Walks sign-up capture from CaptureActivity, through ConfirmImageAcivity or FailedImageAcivity,
 * to VerifyCaptureActivity, WelcomeActivity and the list. Each next screen is built from the
 * intent the previous one started. setUp stores a signed-up user id as StateManager's temporary
 * id. Frames go in through the camera shadow, and the snapshot is delivered by calling the JPEG
 * callback the activity left on the camera. ServerProtocol.await waits for server replies, while
 * idleFor moves only the main looper clock.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.image;

import static eltevel.example.passage_mvp_test.ServerProtocol.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import eltevel.camera.alpha.CCameraView;
import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.content.ContentActivity;
import eltevel.example.passage_mvp_test.activities.onboarding.finished.WelcomeActivity;
import eltevel.example.passage_mvp_test.ServerProtocol;
import eltevel.example.passage_mvp_test.utils.media.SoundPlayer;
import stubs.server.PassageServer;

/** Sign-up from the tutorial's last page: capture, confirm or fail, verify, welcome, list. */
@RunWith(RobolectricTestRunner.class)
public class CaptureFlowTest {

  private PassageServer server;

  @Before
  public void setUp() throws Exception {
    server = PassageServer.start(9092);
    StateManager.socket = null;
    // Cleared so that a value set by an earlier test does not carry over.
    StateManager.resetMode = false;
    StateManager.init(RuntimeEnvironment.getApplication());
    // MediaInfo(100, 0) gives each sound a 100 ms duration and no preparation delay, so sounds end
    // after a short idle.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    // The id is only temporary here; the test later expects WelcomeActivity to make it the stored
    // user id.
    StateManager.setTempUserId(ServerProtocol.signUp(server, "+447700900123"));
  }

  @After
  public void tearDown() {
    StateManager.socket.disconnect();
    StateManager.socket = null;
    server.stop();
  }

  @Test
  public void registersVerifiesAndReachesTheList() throws Exception {
    // a capture screen that was left earlier takes no part in this one's replies
    Robolectric.buildActivity(CaptureActivity.class).setup().pause().stop().destroy();
    CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
    Camera camera = openCamera(capture);
    byte[] image = frame(true);
    TextView text = capture.findViewById(R.id.dynamic_text);

    // releasing after two frames starts over
    touch(capture, MotionEvent.ACTION_DOWN);
    sendFrames(capture, camera, image, 2);
    // After two frames, the text is the second step.
    assertEquals(capture.getString(R.string.capture_register_dynamic_text_2), text.getText().toString());
    touch(capture, MotionEvent.ACTION_UP);
    assertEquals(capture.getString(R.string.capture_register_dynamic_text_0), text.getText().toString());

    touch(capture, MotionEvent.ACTION_DOWN);
    sendFrames(capture, camera, image, 4);
    // SoundPlayer's static players list is read by reflection. An equal size after the snapshot
    // means the snapshot left no extra player behind.
    List<?> players = ReflectionHelpers.getStaticField(SoundPlayer.class, "players");
    int playing = players.size();
    Intent confirmIntent = snapshot(capture, camera);
    assertEquals(ConfirmImageAcivity.class.getName(), confirmIntent.getComponent().getClassName());
    assertNull(ShadowToast.getLatestToast());
    assertEquals(playing, players.size());

    ConfirmImageAcivity confirm =
        Robolectric.buildActivity(ConfirmImageAcivity.class, confirmIntent).setup().get();
    ImageView preview = confirm.findViewById(R.id.preview);
    // The preview must show the very bitmap held in CaptureActivity.capturedImage, not a copy.
    assertSame(CaptureActivity.capturedImage, ((BitmapDrawable) preview.getDrawable()).getBitmap());
    assertEquals(View.VISIBLE, confirm.findViewById(R.id.register_confirm_1).getVisibility());
    touch(preview, MotionEvent.ACTION_DOWN);
    touch(preview, MotionEvent.ACTION_UP);
    Intent verifyIntent = shadowOf(confirm).getNextStartedActivity();
    assertEquals(VerifyCaptureActivity.class.getName(), verifyIntent.getComponent().getClassName());
    // One tap must start exactly one verify screen.
    assertEquals(null, shadowOf(confirm).getNextStartedActivity());

    // the user keeps holding through the success animation, then lets go
    VerifyCaptureActivity verify =
        Robolectric.buildActivity(VerifyCaptureActivity.class, verifyIntent).setup().get();
    camera = openCamera(verify);
    touch(verify, MotionEvent.ACTION_DOWN);
    shadowOf(camera).invokePreviewCallback(image);
    await(() -> verify.findViewById(R.id.success_circle).getVisibility() == View.VISIBLE);
    // The success circle shows first; two more seconds of looper time bring up the padlock while
    // the touch is still held.
    idleFor(2000);
    assertEquals(View.VISIBLE, verify.findViewById(R.id.success_padlock).getVisibility());
    touch(verify, MotionEvent.ACTION_UP);
    Intent welcomeIntent = shadowOf(verify).getNextStartedActivity();
    assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
    assertEquals(36, StateManager.getSessionId().length());

    // Cleared so that the wait below proves WelcomeActivity sets it again.
    StateManager.active = false;
    WelcomeActivity welcome =
        Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
    assertEquals(StateManager.getTempUserId(), StateManager.getUserId());
    await(() -> StateManager.active);
    welcome.proceed(null);
    Intent list = shadowOf(welcome).getNextStartedActivity();
    assertEquals(ContentActivity.class.getName(), list.getComponent().getClassName());
    // A new account has no entries, so the list starts with an empty JSON array.
    assertEquals("[]", list.getStringExtra("domains"));
  }

  @Test
  public void flatFrameOpensFailedScreenWithTheErrorText() throws Exception {
    CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
    Camera camera = openCamera(capture);
    touch(capture, MotionEvent.ACTION_DOWN);
    // A single flat frame is enough to reach the snapshot; the failed screen must then show the
    // error text, hide the second line, ignore taps on the preview, and finish on the negative
    // button.
    sendFrames(capture, camera, frame(false), 1);
    Intent failedIntent = snapshot(capture, camera);
    assertEquals(FailedImageAcivity.class.getName(), failedIntent.getComponent().getClassName());

    FailedImageAcivity failed =
        Robolectric.buildActivity(FailedImageAcivity.class, failedIntent).setup().get();
    TextView title = failed.findViewById(R.id.register_confirm_0);
    assertEquals("The camera showed nothing. Try again with more light.", title.getText().toString());
    assertEquals(View.GONE, failed.findViewById(R.id.register_confirm_1).getVisibility());
    touch(failed.findViewById(R.id.preview), MotionEvent.ACTION_UP);
    assertEquals(null, shadowOf(failed).getNextStartedActivity());
    failed.findViewById(R.id.negative_button_container).performClick();
    assertTrue(failed.isFinishing());
  }

  @Test
  public void eachPreviewFrameReleasesItsCrop() throws Exception {
    CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
    Mat[] crop = new Mat[1];
    ((CCameraView) capture.findViewById(R.id.cameraView)).setCameraOnMatCallback(mat -> crop[0] = mat);
    shadowOf(openCamera(capture)).invokePreviewCallback(frame(true));
    // After the callback returns, the crop it was handed must be empty, so the view releases each
    // frame's crop itself.
    assertTrue(crop[0].empty());
  }

  /** The camera surface comes up, as it does once the screen is laid out. */
  private static Camera openCamera(Activity activity) {
    CCameraView view = activity.findViewById(R.id.cameraView);
    // Only surfaceCreated is called here; that is enough for getCamera to return the camera whose
    // callbacks the tests fire.
    view.surfaceCreated(view.getHolder());
    return view.getCamera();
  }

  /** A 640x480 NV21 preview frame: a checkerboard, or a flat grey that shows nothing. */
  private static byte[] frame(boolean contrast) {
    byte[] nv21 = new byte[640 * 480 * 3 / 2];
    Arrays.fill(nv21, (byte) 128);
    // The loop condition includes contrast, so a flat frame skips it and stays all 128.
    for (int y = 0; contrast && y < 480; y++) {
      for (int x = 0; x < 640; x++) {
        // The squares are 40 pixels wide, and the parity of x/40 + y/40 picks the shade. For
        // example, (45, 10) gives 1 + 0 = 1, which is odd, so 220.
        nv21[y * 640 + x] = (byte) (((x / 40 + y / 40) % 2 == 0) ? 40 : 220);
      }
    }
    return nv21;
  }

  private static void sendFrames(CaptureActivity activity, Camera camera, byte[] frame, int count)
      throws Exception {
    for (int i = 0; i < count; i++) {
      shadowOf(camera).invokePreviewCallback(frame);
      // Each frame's request must finish, with sending clear again, before the next frame goes in.
      await(() -> !activity.sending);
    }
  }

  /** Hands the camera's JPEG to the picture callback and returns the screen that the sound opens. */
  private static Intent snapshot(CaptureActivity activity, Camera camera) throws Exception {
    // Waits until the activity has taken a picture and a JPEG callback has been stored on the
    // camera.
    await(() -> ReflectionHelpers.getField(camera, "mJpegCallback") != null);
    BufferedImage picture = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
    picture.getGraphics().fillRect(100, 100, 200, 200);
    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
    ImageIO.write(picture, "jpg", jpeg);
    Camera.PictureCallback callback = ReflectionHelpers.getField(camera, "mJpegCallback");
    callback.onPictureTaken(jpeg.toByteArray(), camera);
    // The callback must store the decoded picture in the static capturedImage.
    assertNotNull(CaptureActivity.capturedImage);
    // 200 ms covers the 100 ms sound set in setUp, after which the next screen is started.
    idleFor(200);
    return shadowOf(activity).getNextStartedActivity();
  }

  private static void touch(Activity activity, int action) {
    touch(activity.findViewById(R.id.cameraView), action);
  }

  private static void touch(View view, int action) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
  }

  private static void idleFor(long ms) {
    // No real time passes here, so replies from the server thread are not waited for.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }
}
