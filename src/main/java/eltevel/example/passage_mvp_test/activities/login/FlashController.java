/*
 * Drives the login screen's torch through a pair of on and off buttons. The constructor binds both
 * buttons and checks for a camera flash; without one, both buttons are hidden and every public
 * call does nothing. Only one button is visible and clickable at a time. Switching also sets the
 * camera's flash mode when the camera view has a camera.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;

import eltevel.camera.alpha.CCameraView;
import eltevel.example.passage_mvp_test.R;

public class FlashController {
    private CCameraView cameraView = null;
    /**
     * Set once in initialize and checked by every public method, so public calls never change the
     * buttons on a device without flash.
     */
    Boolean flashAvailable = false;
    private View flashOnButton = null;
    private View flashOffButton = null;

    private Activity activity = null;

    public FlashController(Activity activity, CCameraView cameraView) {
        this.cameraView = cameraView;
        this.activity = activity;
        this.initialize();
    }

    private void initialize() {
        // Buttons are bound before the feature check because hideButtons needs both references.
        this.bindButtons();
        this.flashAvailable = this.hasFlashFeature();

        if (!this.flashAvailable) {
            this.hideButtons();
        }
    }

    private void hideButtons() {
        this.flashOffButton.setVisibility(View.GONE);
        this.flashOnButton.setVisibility(View.GONE);
    }

    private void bindButtons() {
        this.flashOnButton = activity.findViewById(R.id.login_flash_on);
        this.flashOffButton = activity.findViewById(R.id.login_flash_off);
        this.flashOnButton.setOnClickListener(new FlashOnClickListener(this));
        this.flashOffButton.setOnClickListener(new FlashOffClickListener(this));
    }

    private void enableTorch() {
        if (this.cameraView != null) {
            // A null camera view or camera skips the change silently; the parameters are read,
            // changed and written back as a whole.
            Camera camera = this.cameraView.getCamera();
            if (camera != null) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(p);
            }
        }
    }

    private void disableTorch() {
        if (this.cameraView != null) {
            Camera camera = this.cameraView.getCamera();
            if (camera != null) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
            }
        }
    }

    private boolean hasFlashFeature() {
        // Reports the device's flash feature, not whether the camera in use accepts a flash mode.
        return this.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public void onFlashOn() {
        // Swaps which button is shown and clickable before lighting the torch, so the next tap
        // reaches onFlashOff.
        if (this.flashAvailable) {
            this.flashOffButton.setVisibility(View.VISIBLE);
            this.flashOnButton.setVisibility(View.GONE);
            this.flashOnButton.setClickable(false);
            this.flashOffButton.setClickable(true);
            this.enableTorch();
        }

    }

    public void onFlashOff() {
        if (this.flashAvailable) {
            this.flashOffButton.setVisibility(View.GONE);
            this.flashOnButton.setVisibility(View.VISIBLE);
            this.flashOnButton.setClickable(true);
            this.flashOffButton.setClickable(false);
            this.disableTorch();
        }
    }

    /**
     * Returns the buttons to the off state without touching the camera. Without the flash feature
     * the buttons stay hidden.
     */
    public void resetFlashButtons() {
        if (this.flashAvailable) {
            this.flashOffButton.setVisibility(View.GONE);
            this.flashOnButton.setVisibility(View.VISIBLE);
            this.flashOnButton.setClickable(true);
            this.flashOffButton.setClickable(false);
        }
    }

}
