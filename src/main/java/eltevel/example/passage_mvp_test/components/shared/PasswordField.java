/*
 * Shows a password in a text view only on demand, with two eye icons that switch between revealing
 * and masking it. The password is kept in value and copied into the view only while revealed. If a
 * reveal is asked for before setValue has supplied the value, the request callback runs, and
 * pendingReveal makes setValue finish the reveal once the value arrives. setValue posts its view
 * changes through runOnUiThread, while showLoading touches views directly and must run on the main
 * thread.
 */
package eltevel.example.passage_mvp_test.components.shared;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;

public class PasswordField {

    String value = "";
    TextView input = null;
    ImageView eyeOn = null;
    ImageView eyeOff = null;
    Boolean valueSet = false;
    Boolean pendingReveal = false;
    Boolean loading = false;

    private Runnable valueRequestCallback = null;
    Boolean empty = false;

    Activity activity;

    public PasswordField(Activity activity, int elementId) {

        this.activity = activity;
        input = (TextView) activity.findViewById(elementId);
        eyeOn = (ImageView) activity.findViewById(R.id.visibility_eye_on);
        eyeOff = (ImageView) activity.findViewById(R.id.visibility_eye_off);

        // eyeOn is shown while revealed, so tapping it masks; eyeOff is shown while masked, so
        // tapping it reveals.
        eyeOn.setOnClickListener(new HidePasswordListener(this));
        eyeOff.setOnClickListener(new RevealPasswordListener(this));

        valueSet = false;
        pendingReveal = false;
    }

    /**
     * showLoading greys out both icons; ResetIconsTask, posted by setValue, restores the enabled
     * tint.
     */
    final void setEyeTint(ImageView icon, Boolean disabled) {
        if (disabled) {
            icon.setColorFilter(activity.getResources().getColor(R.color.disabled_tint));
        } else {
            icon.setColorFilter(activity.getResources().getColor(R.color.enabled_tint));
        }
    }

    public void reset() {
        setRevealed(false);
        valueSet = false;
        pendingReveal = false;
    }

    public void setValueRequestCallback(Runnable cb) {
        valueRequestCallback = cb;
    }

    public void setValue(String pw) {

        loading = false;
        activity.runOnUiThread(new ResetIconsTask(this));

        valueSet = true;
        value = pw;
        // An empty password gets a blank hint, a non-empty one gets the password hint string.
        empty = (value.length() == 0);

        if (!empty) {
            activity.runOnUiThread(new SetPasswordHintTask(this));

        } else {
            activity.runOnUiThread(new ClearHintTask(this));
        }

        // RevealPasswordTask calls setRevealed(true), which now takes the valueSet branch and
        // shows the text.
        if (pendingReveal) {
            activity.runOnUiThread(new RevealPasswordTask(this));
        }
    }

    public void setRevealed(boolean reveal) {

        if (!valueSet && reveal) {
            // if we need the password, request it and save our state
            // so that we can call back to reveal once we have it

            if (valueRequestCallback != null) {
                valueRequestCallback.run();
            }
            // Set even when no callback is registered, so the reveal still happens on the next
            // setValue.
            pendingReveal = true;

        } else if (reveal) {

            // report the state after the event to analytics
            if (activity != null) {
                AnalyticsHelper.sendEventWithValue(activity,
                        R.string.category_password,
                        R.string.action_reveal,
                        R.string.label_show,
                        R.string.label_success);
            }

            // show the password and set eye icon to hide
            input.setText(value);
            eyeOn.setVisibility(View.VISIBLE);
            eyeOff.setVisibility(View.GONE);
            eyeOn.bringToFront();

        } else {
            // report the state after the event to analytics
            if (activity != null) {
                AnalyticsHelper.sendEventWithValue(activity,
                        R.string.category_password,
                        R.string.action_reveal,
                        R.string.label_hide,
                        R.string.label_success);
            }

            // hide the password and set eye icon to show
            input.setText("");
            eyeOn.setVisibility(View.GONE);
            eyeOff.setVisibility(View.VISIBLE);
            eyeOff.bringToFront();
        }
    }

    /**
     * Drops the stored value and blanks the text and hint; pendingReveal and the icons are left as
     * they are.
     */
    public void clear() {
        valueSet = false;
        value = "";
        input.setText("");
        input.setHint("");
    }

    /**
     * showIcons makes the icons clickable again and calls setRevealed(false), which leaves only
     * eyeOff visible.
     */
    public void hideIcons() {

        eyeOff.setVisibility(View.GONE);
        eyeOn.setVisibility(View.GONE);
        eyeOff.setClickable(false);
        eyeOn.setClickable(false);
    }

    public void showIcons() {

        eyeOff.setClickable(true);
        eyeOn.setClickable(true);
        setRevealed(false);
    }

    // must be called from the main thread
    public void showLoading() {
        // valueSet is not cleared here, so a reveal during loading shows the blanked value until
        // setValue supplies the password.
        loading = true;
        input.setText("");
        input.setHint("loading...");
        value = "";
        setEyeTint(eyeOn, true);
        setEyeTint(eyeOff, true);
    }
}
