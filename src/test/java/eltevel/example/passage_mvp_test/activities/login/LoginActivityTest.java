/*
 * Exercises LoginActivity, and MainActivity's redirect to it, against a PassageServer started for
 * each test. enrol registers a drawn reference image for a signed-up user. openLogin builds the
 * activity and raises its camera surface by hand, and sendFrame pushes an NV21 preview frame
 * through the camera shadow so the activity's frame handling runs. Touches on the camera view
 * start and stop capture. The local await alternates real sleeps with main-looper idling, so
 * socket replies from other threads and posted UI work both make progress. StateManager's static
 * socket is disconnected and recreated in setUp, so no connection from an earlier test carries
 * over.
 */
package eltevel.example.passage_mvp_test.activities.login;

import static eltevel.example.passage_mvp_test.ServerProtocol.request;
import static eltevel.example.passage_mvp_test.ServerProtocol.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.MainActivity;
import stubs.server.PassageServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String NUMBER = "+447700900123";
    private PassageServer server;

    @Before
    public void setUp() {
        // The server starts before StateManager.init, so the new socket has something to connect
        // to.
        server = PassageServer.start(9092);
        // Null only when no earlier test has left a socket.
        if (StateManager.socket != null) {
            StateManager.socket.disconnect();
        }
        StateManager.socket = null;
        StateManager.init(RuntimeEnvironment.getApplication());
        // the fake camera lists no focus modes; a device always does
        Camera camera = Camera.open(0);
        shadowOf(camera.getParameters()).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO);
        camera.release();
        // nor does the fake media player know any sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        StateManager.socket.disconnect();
        server.stop();
    }

    @Test
    public void storedUserStartsAtLoginAndTheEnrolledImageOpensTheList() throws Exception {
        enrol(picture(false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity finds the stored user id and hands off to login; the wait peeks without
        // consuming the intent.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = openLogin(next);
        // The listener is added before the frame is sent, so the setPublicKey reply cannot be
        // missed.
        BlockingQueue<Object> keyReplies = new LinkedBlockingQueue<>();
        StateManager.socket.on("setPublicKey", args -> keyReplies.add(args[0]));
        touch(login.cameraView, MotionEvent.ACTION_DOWN);
        sendFrame(login, picture(false));
        // "200": session stored, success animation played while the finger is still down
        await(() -> login.slideDone);
        assertFalse(StateManager.getSessionId().isEmpty());
        // the public key reached the server for this session
        assertEquals("200", ((JSONObject) keyReplies.poll(10, TimeUnit.SECONDS)).getString("response"));
        touch(login.cameraView, MotionEvent.ACTION_UP);
        // The move to the list comes only after release, once 400 ms of looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("eltevel.example.passage_mvp_test.activities.content.ContentActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The turned picture differs from the enrolled one. The label must show the sending text with
     * attempt " 1", success must stay false, and keypoints must still be drawn. Release must
     * restore the first label, empty the second, and start nothing.
     */
    @Test
    public void anotherImageIsRefusedAndReleasingResetsTheLabels() throws Exception {
        enrol(picture(false));
        LoginActivity login = openLogin(new Intent());
        TextView label = login.findViewById(R.id.login_label_1);
        touch(login.cameraView, MotionEvent.ACTION_DOWN);
        sendFrame(login, picture(true));
        await(() -> label.getText().toString().equals(login.getString(R.string.login_text_1_sending) + " 1"));
        assertFalse(login.success);
        assertTrue(login.keypointsView.keyPoints.length > 0);

        touch(login.cameraView, MotionEvent.ACTION_UP);
        assertEquals(login.getString(R.string.login_text_1), label.getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.login_label_2)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * The id "someone" has no enrolled image. idleFor moves only the looper clock, so five
     * simulated seconds bring the slow warning and five more the timeout dialog, with capture
     * stopped.
     */
    @Test
    public void heldTouchWarnsAfterFiveSecondsAndShowsTheTimeoutDialogAfterTen() throws Exception {
        StateManager.setTempUserId("someone");
        StateManager.commitUserId();
        LoginActivity login = openLogin(new Intent());
        TextView label = login.findViewById(R.id.login_label_1);
        touch(login.cameraView, MotionEvent.ACTION_DOWN);
        sendFrame(login, picture(false));
        await(() -> label.getText().toString().endsWith(" 1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(login.getString(R.string.login_text_1_slow), ((TextView) login.findViewById(R.id.login_label_2)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(login.getString(R.string.login_timeout_slow), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
        assertFalse(login.capturing);
    }

    @Test
    public void flashButtonsSwitchTheTorch() {
        // The flash feature is declared before the activity is built. Torch on must set
        // FLASH_MODE_TORCH and show the off button; off must set FLASH_MODE_OFF.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        StateManager.setTempUserId("someone");
        StateManager.commitUserId();
        LoginActivity login = openLogin(new Intent());
        login.findViewById(R.id.login_flash_on).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, login.cameraView.getCamera().getParameters().getFlashMode());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_flash_off).getVisibility());
        login.findViewById(R.id.login_flash_off).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, login.cameraView.getCamera().getParameters().getFlashMode());
    }

    @Test
    public void tutorialIconFlipsTheCardAndBlocksCaptureUntilFlippedBack() {
        StateManager.setTempUserId("someone");
        StateManager.commitUserId();
        LoginActivity login = openLogin(new Intent());
        login.findViewById(R.id.login_tutorial_show).performClick();
        // executePendingTransactions applies the fragment swap at once, so the frame can be
        // checked straight away.
        login.getFragmentManager().executePendingTransactions();
        assertTrue(login.getFragmentManager().findFragmentById(R.id.action_frame) instanceof TutorialFragment);
        touch(login.cameraView, MotionEvent.ACTION_DOWN);
        // While the tutorial is showing, a touch must not start capture.
        assertFalse(login.capturing);

        login.findViewById(R.id.login_tutorial_hide).performClick();
        login.getFragmentManager().executePendingTransactions();
        assertTrue(login.getFragmentManager().findFragmentById(R.id.action_frame) instanceof CameraFragment);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_tutorial_show).getVisibility());
        touch(login.cameraView, MotionEvent.ACTION_DOWN);
        assertTrue(login.capturing);
    }

    @Test
    public void noConnectionHidesTheScreenBehindTheNoNetworkDialog() throws Exception {
        StateManager.setTempUserId("someone");
        StateManager.commitUserId();
        // Both the server and the socket are gone before the activity is built, so it starts with
        // no connection and must hide login_frame behind the no-network dialog.
        server.stop();
        StateManager.socket.disconnect();
        StateManager.socket = null;
        LoginActivity login = openLogin(new Intent());
        await(() -> login.findViewById(R.id.login_frame).getVisibility() == View.GONE);
        assertEquals(login.getString(R.string.timeout_no_network), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
    }

    @Test
    public void lostServerShowsTheNoNetworkDialogAndTheSocketReconnects() throws Exception {
        StateManager.setTempUserId("someone");
        StateManager.commitUserId();
        LoginActivity login = openLogin(new Intent());
        // The "404" shows the server answers before it is stopped.
        assertEquals("404", request("recognise", "userId", "someone").getString("response"));
        server.stop();
        await(() -> login.findViewById(R.id.login_frame).getVisibility() == View.GONE);
        assertEquals(login.getString(R.string.timeout_no_network), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());

        // The server is restarted on the same port. The 20-second poll gives the app's existing
        // socket time to reconnect and answer a recognise from a new frame.
        server = PassageServer.start(9092);
        BlockingQueue<Object> replies = new LinkedBlockingQueue<>();
        StateManager.socket.on("recognise", args -> replies.add(args[0]));
        touch(login.cameraView, MotionEvent.ACTION_DOWN);
        sendFrame(login, picture(false));
        // no reference image on the new server: "404"
        assertEquals("404", ((JSONObject) replies.poll(20, TimeUnit.SECONDS)).getString("response"));
    }

    @Test
    public void forgotPasswordAndResetAccountOpenThePhoneScreen() {
        StateManager.setTempUserId("someone");
        StateManager.commitUserId();
        LoginActivity login = openLogin(new Intent());
        login.findViewById(R.id.forgotPassword).performClick();
        // forgotPassword must start a screen with purpose "resend". resetAccount, called with a
        // null view, must start EnterPhoneNumberActivity with "send".
        assertEquals("resend", shadowOf(login).getNextStartedActivity().getStringExtra("purpose"));
        login.resetAccount(null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals("eltevel.example.passage_mvp_test.activities.onboarding.input.EnterPhoneNumberActivity",
                intent.getComponent().getClassName());
        assertEquals("send", intent.getStringExtra("purpose"));
    }

    /** Makes a user whose reference image is picture through the server's own protocol and stores its id. */
    private void enrol(Mat picture) throws Exception {
        String userId = signUp(server, NUMBER);
        MatOfByte png = new MatOfByte();
        // The Mat is encoded as PNG and sent Base64-encoded four times. Unlike SignedInServer, no
        // isFirst value is sent.
        Imgcodecs.imencode(".png", picture, png);
        for (int i = 0; i < 4; i++) {
            request("register", "userId", userId, "imgDataB64", Base64.encodeToString(png.toArray(), Base64.DEFAULT));
        }
        StateManager.setTempUserId(userId);
        StateManager.commitUserId();
    }

    /** 320x320 grey: dark left half, or dark top half when turned. */
    private static Mat picture(boolean turned) {
        Mat picture = new Mat(320, 320, CvType.CV_8UC1, new Scalar(220));
        // submat takes row start, row end, column start and column end. Unturned, rows 0-320 and
        // columns 0-160 form the left half; turned, rows 0-160 across all columns form the top
        // half.
        picture.submat(0, turned ? 160 : 320, 0, turned ? 320 : 160).setTo(new Scalar(30));
        // In both layouts a light 40x40 square at rows and columns 60-100 is painted back onto the
        // dark part, adding more edges.
        picture.submat(60, 100, 60, 100).setTo(new Scalar(220));
        return picture;
    }

    private static LoginActivity openLogin(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // No real surface exists, so the callbacks are called by hand with a 320x320 size. After
        // that, cameraView has a camera whose preview callback the tests can fire.
        login.cameraView.surfaceCreated(login.cameraView.getHolder());
        login.cameraView.surfaceChanged(login.cameraView.getHolder(), 0, 320, 320);
        return login;
    }

    /** An NV21 640x480 preview frame whose square crop, as PreviewFrameHandler cuts and turns it, is picture. */
    private static void sendFrame(LoginActivity login, Mat picture) {
        // The 320x320 picture sits in rows 20-340 and columns 79-399 of a 360x479 mid-grey scene,
        // leaving 79 columns on the left and 80 on the right. It is turned counter-clockwise so
        // that the handler's turn brings it back upright.
        Mat scene = new Mat(360, 479, CvType.CV_8UC1, new Scalar(128));
        Core.rotate(picture, scene.submat(20, 340, 79, 399), Core.ROTATE_90_COUNTERCLOCKWISE);
        Mat luma = new Mat();
        // The resize scales rows by 480/360 and columns by 640/479 to make a 640x480 luma plane.
        Imgproc.resize(scene, luma, new Size(640, 480));
        // NV21 holds 640*480 luma bytes and then half as many chroma bytes: 460800 in total. All
        // are filled with 128 first, so the chroma stays neutral.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        // Copies the 307200 luma bytes to the start of the buffer, leaving the chroma bytes
        // untouched.
        luma.get(0, 0, nv21);
        shadowOf(login.cameraView.getCamera()).invokePreviewCallback(nv21);
    }

    private static void touch(View view, int action) {
        // Down and event times are 0, the point is (10, 10) and there are no meta flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /**
     * Up to 200 rounds, each a 50 ms real sleep plus 50 ms of looper time, so about ten seconds.
     * The final assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
