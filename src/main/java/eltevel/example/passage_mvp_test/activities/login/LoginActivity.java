/*
 * Login screen where the user points the camera at an image and holds a thumb over it.
 * startCapture activates the keypoint overlay, switches the labels to the sending text and starts
 * a timeout dialog. onLoginFailed either opens the content list after a finished success
 * animation, or resets state, restores the overlay and stops the dialog and presenter. A success
 * plays a growing circle, a sound and a vibration. onCreate must build its parts in a fixed order.
 * onResume restarts the presenter, camera and flash buttons and clears per-attempt state.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.HashMap;
import java.util.Map;

import org.opencv.features2d.GFTTDetector;

import eltevel.camera.alpha.CCameraView;
import eltevel.camera.alpha.frame.ByteFrameCallback;
import eltevel.camera.alpha.frame.MatCallback;
import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.activities.content.ContentActivity;
import eltevel.example.passage_mvp_test.activities.onboarding.input.EnterPhoneNumberActivity;
import eltevel.example.passage_mvp_test.activities.other.BaseActivity;
import eltevel.example.passage_mvp_test.components.shared.MultiTextBinder;
import eltevel.example.passage_mvp_test.components.shared.TimeoutDialog;
import eltevel.example.passage_mvp_test.components.shared.keypoints_view.KeypointsView;
import eltevel.example.passage_mvp_test.components.shared.presenter.RecognisePresenter;
import eltevel.example.passage_mvp_test.utils.media.SoundPlayer;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;

public class LoginActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    Point touchPoint;

    private Activity activity;
    CCameraView cameraView;
    KeypointsView keypointsView;

    org.opencv.core.MatOfKeyPoint keypointMat;
    GFTTDetector featureDetector;

    MultiTextBinder labelSwitcher;

    /**
     * Per-attempt flags; resetState clears all four, along with the caption and tutorial flags and
     * the frame count.
     */
    boolean success;
    boolean capturing;
    boolean slideDone;
    boolean cameraReady;

    private long startTime;
    int attempts;
    int frameCount;

    TimeoutDialog timeoutIndicator;
    RecognisePresenter recognisePresenter;

    CameraFragment cameraFragment;
    private FlashController flashController;
    private boolean tutorialVisible;

    /**
     * captionHidden tracks the slide-out animation, and captionShown whether a touch has already
     * revealed the capture state. They are reset in different places: showOverlay clears the
     * first, resetState and onStart the second.
     */
    Boolean captionHidden;
    Boolean captionShown;
    int captionId;

    private final String hintText = "Point your camera at the image and hold your thumb over it.";
    private final String[] loadingMessages = new String[] {"connecting to server...", "uploading data...", "matching images...", "processing data..."};
    CircularProgressBar progressBar;
    int maxKeypoints;
    boolean sessionReceived;

    static final String TAG = LoginActivity.class.getCanonicalName();
    /**
     * Static, so all instances share it; each onCreate overwrites it with the default display
     * size.
     */
    static Point screenSize;

    /**
     * Callbacks built here only hold this instance; views are bound later, in onCreate.
     * maxKeypoints starts at 30.
     */
    public LoginActivity()
    {
        this.captionShown = false;
        this.success = false;
        this.capturing = false;
        this.slideDone = false;
        this.cameraReady = false;
        this.startTime = 0;
        this.recognisePresenter = null;
        this.flashController = null;
        this.activity = this;
        this.touchPoint = new Point(-1, -1);
        this.labelSwitcher = null;
        this.attempts = 0;
        this.frameCount = 0;
        this.timeoutIndicator = null;
        this.cameraFragment = null;
        this.captionId = R.id.captureText;
        // The dialog's warning and timeout callbacks exist before onCreate, which hands them to
        // the TimeoutDialog.
        this.warningCallback = new TimeoutStateRunnable(this);
        this.failCallback = new ResetTimeoutRunnable(this);
        this.sessionReceived = false;
        this.captionHidden = false;
        this.maxKeypoints = 30;
        this.matCallback = new MatFrameListener(this);
        this.frameCallback = new ByteFrameListener(this);
    }

    private void slideOutCaption(Boolean force){
        // force bypasses the hidden check, so the animation replays even when the caption is
        // already marked hidden; startCapture always forces it.
        if((!this.captionHidden) || force) {
            this.captionHidden = true;

            TextView keepTouching = (TextView) this.findViewById(this.captionId);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_top);
            // Fill-after keeps the caption in its slid-out position when the animation ends
            // instead of snapping back.
            animation.setFillAfter(true);
            if (keepTouching != null) {
                keepTouching.startAnimation(animation);
            }
        }
    }


    final int getTimeoutState()
    {
        // Gives 4 when getActiveCount exceeds 2 and 2 otherwise, e.g. a count of 1 gives 2 and a
        // count of 3 gives 4. The values are keys into the label and timeout-dialog state maps.
        int timeoutState = 2;
        if (this.recognisePresenter.getActiveCount() > 2) {
            if (this.recognisePresenter.getActiveCount() <= 0)
                timeoutState = 3;
            else {
                timeoutState = 4;
            }
        }
        return timeoutState;
    }

    /**
     * Clears per-attempt flags and the frame count; onLoginFailed and onResume both call it. It
     * leaves startTime, attempts and captionHidden as they are.
     */
    final void resetState()
    {
        this.success = false;
        this.captionShown = false;
        this.capturing = false;
        this.frameCount = 0;
        this.tutorialVisible = false;
        this.slideDone = false;
        this.cameraReady = false;
    }

    private void createCallbacks()
    {
        pendingAction = new TimeoutPostRunnable(this);
        // The same runnable is kept in pendingAction and assigned as the socket's connect-error
        // handler, replacing whatever was assigned before.
        StateManager.socket.onConnectError = pendingAction;
    }

    private void setupTimeoutView() {
        // Keys 2, 3 and 4 are the same timeout states that setupLabels uses for its second label
        // line.
        HashMap<Integer, String> states = new HashMap();
        states.put(3, this.getString(R.string.login_timeout_none));
        states.put(2, this.getString(R.string.login_timeout_slow));
        states.put(4, this.getString(R.string.login_timeout_fails));
        timeoutIndicator = new TimeoutDialog(this, states);
        timeoutIndicator.setWarningCallback(this.warningCallback);
        timeoutIndicator.setTimeoutCallback(this.failCallback);
    }

    private void setupViews() {
        setupLabels();
        registerCallbacks();
    }
    private void setupLabels() {
        // Each state maps to the texts for login_label_1 and login_label_2 in that order. State 0
        // is the idle text, 1 is sending with an empty second line, and 2 to 4 add a timeout line
        // under the sending text.
        HashMap<Integer, String[]> states = new HashMap();
        states.put(0, new String[] { this.getResources().getString(R.string.login_text_1), ""});
        states.put(1, new String[] { this.getResources().getString(R.string.login_text_1_sending), ""});
        states.put(3, new String[] { this.getResources().getString(R.string.login_text_1_sending), this.getResources().getString(R.string.login_text_1_none)});
        states.put(2, new String[] { this.getResources().getString(R.string.login_text_1_sending), this.getResources().getString(R.string.login_text_1_slow)});
        states.put(4, new String[] { this.getResources().getString(R.string.login_text_1_sending), this.getResources().getString(R.string.login_text_1_fails) });
        labelSwitcher = new MultiTextBinder(this, new int[] {R.id.login_label_1, R.id.login_label_2}, states);
    }
    final void onLoginFailed()
    {
        // Lifted after the success animation ended: the list opens, nothing is reset.
        if (this.slideDone) {
            new Handler().postDelayed(new OpenContentRunnable(this), 400L);
            return;
        }
        // While the tutorial is showing, the call changes nothing.
        if (!this.tutorialVisible) {
            this.resetState();
            this.showOverlay();
            // onCaptureFailed deactivates the keypoint overlay and posts an OpenContentRunnable
            // 400 ms later.
            this.onCaptureFailed();
            this.labelSwitcher.selectIndex(0);
            this.timeoutIndicator.stop();
            this.recognisePresenter.reset();
            long now = System.currentTimeMillis();

            // Time since the last startCapture, narrowed to int for analytics; e.g. a 2.5 s touch
            // sends 2500.
            long validTimeElapsed = now - this.startTime;
            AnalyticsHelper.sendTiming(this.activity, R.string.category_touch_duration, (int)validTimeElapsed, R.string.name_login, R.string.label_android);
        }
    }

   final void showSuccessUi()
   {
       // Callable from any thread; the animation work is done on the UI thread.
       runOnUiThread(new PlaySuccessRunnable(this));
   }
    /**
     * Clears captionHidden as it slides the caption back in, so a later slideOutCaption(false)
     * animates again.
     */
    private void showOverlay() {
        FrameLayout overlay = (FrameLayout)this.findViewById(R.id.login_overlay);
        overlay.setVisibility(View.VISIBLE);
        this.progressBar = (CircularProgressBar)this.findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.GONE);

        this.captionHidden = false;

        TextView keepTouching = (TextView)this.findViewById(this.captionId);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_top);
        animation.setFillAfter(true);
        if (keepTouching != null) {
            keepTouching.startAnimation(animation);
        }
    }
    final void playSuccessAnimation() {
        Log.d("timestampStr", "animation");
        this.success = true;
        // Scales from 1x to 1000x around the view's own centre over 3 s, and fill-after keeps the
        // circle at full size once done.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1000.0F, 1.0F, 1000.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(3000L);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);

        ImageView imageView = (ImageView)findViewById(R.id.success_circle);
        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(scaleAnimation);
        // ShowPadlockRunnable fires after 300 ms, well before the 3 s scale ends.
        new Handler().postDelayed(new ShowPadlockRunnable(this), 300L);
        Log.d(LoginActivity.TAG, "starting activity !");

        SoundPlayer.playSound(this, R.raw.success, new SuccessSoundListener(this));

        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 100 ms, which needs the vibrate permission.
        v.vibrate(100);
    }

    // Returns false only when this touch first reveals the capture state
    final boolean startCapture()
    {
        boolean shouldBlock = true;
        // With the tutorial showing, nothing starts and the touch stays blocked.
        if (!this.tutorialVisible) {
            this.capturing = true;
            // Restarted on every capture, so the timing sent in onLoginFailed measures the latest
            // touch.
            startTime = System.currentTimeMillis();
            this.keypointsView.setActive(true);
            labelSwitcher.selectIndex(1);
            timeoutIndicator.start();
            if (!this.captionShown) {
                this.captionShown = true;
                this.slideOutCaption(true);
                shouldBlock = false;
            }
        }
        return shouldBlock;
    }

    private void onCaptureFailed() {
        this.keypointsView.setActive(false);
        AnalyticsHelper.sendEventWithValue(activity, R.string.category_image, R.string.action_frame_count_login, R.string.label_failed, frameCount);
        // OpenContentRunnable runs 400 ms later on the calling thread's looper.
        new Handler().postDelayed(new OpenContentRunnable(this), 400L);
    }


    final void openContentActivity() {
        // Opens the content list without finishing this screen.
        Intent intent = new Intent(this.getApplicationContext(), ContentActivity.class);
        startActivity(intent);
    }

    private void registerCallbacks() {
        // recognisePresenter must already be built in onCreate, or this call throws.
        this.recognisePresenter.setView(new LoginSessionView(this));
    }

    private void setupPlaceholder() {
    }

    MatCallback matCallback;
    ByteFrameCallback frameCallback;

    Runnable pendingAction;
    private Runnable warningCallback;
    private Runnable failCallback;

    @Override
    protected void setSignInState(int state) {

        // The base class handles the state first; states 0 and 1 then close this screen, others
        // leave it open.
        super.setSignInState(state);
        switch (state) {
            case 0:
            case 1:
                this.finish();
                break;
        }
    }

    @Override
    public void onBackStackChanged()
    {
        // A non-empty back stack means the tutorial fragment is showing, since the camera fragment
        // is added without a back-stack entry.
        this.tutorialVisible = getFragmentManager().getBackStackEntryCount() > 0;
        this.runOnUiThread(new EmptyRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("sdfas", "starting activity !!");
        setContentView(R.layout.activity_login);

        final Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        this.cameraFragment = new CameraFragment(this);

        // Only a fresh start adds the camera fragment. After recreation the fragment manager
        // restores its fragments, so only the tutorial flag is rebuilt from the back stack.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.action_frame, this.cameraFragment).commit();
        } else {
            this.tutorialVisible = getFragmentManager().getBackStackEntryCount() > 0;
        }

        // Order matters: setupTimeoutView uses callbacks made in the constructor, and
        // recognisePresenter must exist before setupViews registers its view callback.
        this.createCallbacks();
        this.setupTimeoutView();
        this.recognisePresenter = new RecognisePresenter(this);
        // Creates OpenCV's good-features-to-track corner detector with default settings.
        this.featureDetector = GFTTDetector.create();
        this.cameraView = (CCameraView)findViewById(R.id.cameraView);
        // One touch listener serves the camera view and both labels, so a touch on either label is
        // handled the same as a touch on the preview.
        CaptureTouchListener touchListener = new CaptureTouchListener(this);
        this.cameraView.setCameraOnFrameCallback(this.frameCallback);
        this.cameraView.setCameraOnMatCallback(this.matCallback);
        this.cameraView.setOnTouchListener(touchListener);
        this.cameraView.setOnCameraLoadedCallback(new CaptureLayoutRunnable(this));

        // Built after cameraView is found, so the flash controller can reach its camera.
        this.flashController = new FlashController(this, this.cameraView);

        TextView firstLabel = (TextView)findViewById(R.id.login_label_0);
        firstLabel.setClickable(true);
        firstLabel.setOnTouchListener(touchListener);


        TextView secondLabel = (TextView)findViewById(R.id.login_label_1);
        secondLabel.setClickable(true);
        secondLabel.setOnTouchListener(touchListener);

        TextView forgotPassword = (TextView)findViewById(R.id.forgotPassword);

        forgotPassword.setOnClickListener(new ResetPasswordClickListener(this));

        // Raises the forgot-password link above its siblings, so the camera preview does not cover
        // it.
        forgotPassword.bringToFront();

        this.keypointsView = (KeypointsView)findViewById(R.id.drawing_surface);

        this.setupPlaceholder();

        Apptentive.engage(this, "login_active");
        getFragmentManager().addOnBackStackChangedListener(this);
        // KeyEnsureRunnable runs on its own thread, off the UI thread.
        new Thread(new KeyEnsureRunnable(this)).start();
        this.setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera pauses before the presenter stops; onResume starts them in the opposite
        // order.
        this.cameraView.pause();
        this.recognisePresenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.recognisePresenter.start();
        this.cameraView.resume();
        this.flashController.resetFlashButtons();
        // Clears sessionReceived and the per-attempt flags, so each return to the screen begins a
        // fresh attempt.
        this.sessionReceived = false;
        this.resetState();
        this.setupPlaceholder();
        ((ImageView)this.findViewById(R.id.login_tutorial_show)).setVisibility(View.VISIBLE);
        ((ImageView)this.findViewById(R.id.login_tutorial_hide)).setVisibility(View.GONE);

        // A new CameraFragment is made in both branches; onResume is called on it only when one
        // existed before.
        if (this.cameraFragment != null) {
            this.cameraFragment = new CameraFragment(this);
            cameraFragment.onResume();
        } else {
            this.cameraFragment = new CameraFragment(this);
        }
        // Marks the new fragment to be kept across configuration changes.
        this.cameraFragment.setRetainInstance(true);
        ImageView successCircle = (ImageView)this.findViewById(R.id.success_circle);

        // Fill-after may leave the circle scaled up from an earlier success; clearing its
        // animation and hiding it restores the screen.
        if (successCircle != null) {
            successCircle.setVisibility(View.GONE);
            successCircle.clearAnimation();
        }

        // Labels return to state 0, the idle text.
        labelSwitcher.selectIndex(0);
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Only success and captionShown are cleared here; onResume resets the rest.
        this.success = false;
        this.captionShown = false;
    }

    public void onTutorialClick(View view)
    {
       this.toggleTutorial();
    }

    private void toggleTutorial() {
        // Hiding pops the back stack and leaves tutorialVisible to onBackStackChanged; showing
        // sets it at once, before the transaction commits.
        if (this.tutorialVisible) {
            getFragmentManager().popBackStack();
            ((ImageView)this.findViewById(R.id.login_tutorial_show)).setVisibility(View.VISIBLE);
            ((ImageView)this.findViewById(R.id.login_tutorial_hide)).setVisibility(View.GONE);
            AnalyticsHelper.sendEventWithValue(activity, R.string.category_preview_tutorial, R.string.action_activate, R.string.label_hide, R.string.label_success);
        } else {
            ((ImageView)this.findViewById(R.id.login_tutorial_show)).setVisibility(View.GONE);
            ((ImageView)this.findViewById(R.id.login_tutorial_hide)).setVisibility(View.VISIBLE);
            this.tutorialVisible = true;
            AnalyticsHelper.sendEventWithValue(activity, R.string.category_preview_tutorial, R.string.action_activate, R.string.label_show, R.string.label_success);
            // The four flip animations cover enter, exit, pop-enter and pop-exit. addToBackStack
            // lets a back press or popBackStack return to the camera fragment.
            getFragmentManager().beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out).replace(R.id.action_frame, new TutorialFragment()).addToBackStack(null).commit();
        }
    }

    public void resetAccount(View v)
    {
        // Opens phone-number entry with purpose send; resetPassword differs only in using resend
        // and in logging the press.
        Intent i = new Intent(getApplicationContext(), EnterPhoneNumberActivity.class);
        i.putExtra("purpose", "send");
        startActivity(i);
    }
    public void resetPassword(View v)
    {
        AnalyticsHelper.sendEvent(this, R.string.category_button_press, R.string.action_forgot_password);
        Log.d("pressed", "forgot password");
        Intent i = new Intent(getApplicationContext(), EnterPhoneNumberActivity.class);
        i.putExtra("purpose", "resend");
        startActivity(i);
    }

}
