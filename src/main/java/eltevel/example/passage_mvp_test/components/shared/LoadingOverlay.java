/*
 * Shows and hides a loading layout that is looked up by id in the activity. show and hide record
 * the wanted state in visible, then post ShowOverlayTask or HideOverlayTask to the UI thread. The
 * show path waits briefly and displays only if visible is still true, so a hide that comes soon
 * after a show wins.
 */
package eltevel.example.passage_mvp_test.components.shared;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import eltevel.example.passage_mvp_test.R;

public class LoadingOverlay {

    RelativeLayout overlay = null;
    Boolean visible = false;
    Activity activity = null;
    int showCount = 0;
    int hideCount = 0;

    public LoadingOverlay(Activity activity) {
        overlay = (RelativeLayout) activity.findViewById(R.id.loading_overlay);
        // Without the overlay view, activity stays null, and show and hide return early, so the
        // object does nothing.
        if (overlay == null) {
            Log.w("LoadingOverlay", "element does not exist");

        } else {
            visible = false;
            overlay.setVisibility(View.GONE);
            this.activity = activity;

            showCount = 0;
            hideCount = 0;
        }
    }

    public void show() {
        if (overlay == null) {
            return;
        }

        visible = true;
        activity.runOnUiThread(new ShowOverlayTask(this));
    }

    public void hide() {
        if (overlay == null) {
            return;
        }

        visible = false;
        activity.runOnUiThread(new HideOverlayTask(this));
    }

}
