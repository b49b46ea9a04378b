/*
 * Shared camera screen: onCreate wires the camera view to the subclass's CameraConfig, and onTouch
 * turns each touch gesture into the config's two runnables. The camera is paused and resumed along
 * with the activity, and output options are set only once the view reports the camera loaded.
 */
package eltevel.example.passage_mvp_test.activities.other;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import eltevel.camera.alpha.CCameraView;
import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;

/**
 * Base of the camera screens. Subclasses fill config before super.onCreate; this sets the layout,
 * binds R.id.cameraView to the config's frame callbacks and touch runnables, and pauses and
 * resumes the camera with the screen.
 */
public class CameraBaseActivity extends BaseActivity implements View.OnTouchListener {

  protected CameraConfig config;
  protected CCameraView cameraView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // config is used without a check, so a subclass that leaves it null fails here with a
    // NullPointerException; setContentView comes after super.onCreate so the fullscreen request is
    // made first.
    setContentView(config.layoutId);
    cameraView = (CCameraView) findViewById(R.id.cameraView);
    cameraView.setCameraOnFrameCallback(config.frameCallback);
    cameraView.setCameraOnMatCallback(config.matCallback);
    cameraView.setOnTouchListener(this);
    cameraView.setOnCameraLoadedCallback(new CameraLoadedRunnable(this));
  }

  /** Touch down runs config.onTouchDown, lifting or cancelling runs config.onTouchUp. */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      config.onTouchDown.run();
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      config.onTouchUp.run();
    }
    // Returning true for ACTION_DOWN is what makes the view deliver the later UP or CANCEL of the
    // same gesture; both runnables are run without a null check.
    return true;
  }

  protected Boolean takePicture(Camera.PictureCallback callback) {
    return cameraView.takePicture(callback);
  }

  @Override
  protected void onPause() {
    super.onPause();
    cameraView.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    cameraView.resume();
  }

  /** Runs once the camera exists: frames go out as StateManager.frameFormat ("PNG") at frameSize. */
  static class CameraLoadedRunnable implements Runnable {
    final CameraBaseActivity activity;

    CameraLoadedRunnable(CameraBaseActivity activity) {
      this.activity = activity;
    }

    @Override
    public void run() {
      // The output options are applied from the loaded callback rather than in onCreate.
      activity.cameraView.setOutputOptions(StateManager.frameFormat, 100, StateManager.frameSize);
    }
  }
}
