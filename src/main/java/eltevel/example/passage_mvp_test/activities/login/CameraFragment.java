/*
 * Inflates the login camera card, hides the success progress bar, circle and padlock, and records
 * in the activity which caption view id to use, by whether the device is a tablet. The same hiding
 * runs again on the UI thread each time the fragment resumes, through HideSuccessRunnable.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.utils.CommonUtils;

@SuppressLint("ValidFragment")
public class CameraFragment extends Fragment {
    final LoginActivity activity;
    public CameraFragment(LoginActivity activity){
        super();
        this.activity = activity;
    }

    /**
     * Looks the views up on the activity rather than on this fragment's view, and skips any lookup
     * that returns null, so it does no harm when none of the success views is in the activity's
     * hierarchy yet.
     */
    public void hideSuccessViews(){
        final CircularProgressBar progressBar = (CircularProgressBar) activity.findViewById(R.id.progressBar);
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        final ImageView imageView = (ImageView) activity.findViewById(R.id.success_circle);
        if(imageView != null) {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        }
        final FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.success_padlock);
        if(frameLayout != null){
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState){
        View view = inflater.inflate(R.layout.card_login_camera, container, false);
        hideSuccessViews();
        final String[] captions = new String [] {
                "capturing image",
                "verifying image",
                "streaming"
        };
        // The activity later uses captionId to find its caption view: the tablet id on tablets,
        // otherwise the phone id.
        if (CommonUtils.isTablet(activity.getApplicationContext())) {
            activity.captionId = R.id.captureTextTablet;
        }else{
            activity.captionId = R.id.captureText;
        }
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Hides the success views on the UI thread on every resume, not only at first creation.
        activity.runOnUiThread(new HideSuccessRunnable(this));
    }
}
