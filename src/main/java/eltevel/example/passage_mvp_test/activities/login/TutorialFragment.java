/*
 * Inflates the login tutorial card and makes its content image square, sized from the screen width
 * stored in LoginActivity.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import eltevel.example.passage_mvp_test.R;

public class TutorialFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState){
        View view = inflater.inflate(R.layout.card_login_tutorial, container, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.login_tutorial_content);
        // LoginActivity.screenSize must be set before this runs; a screen width of 1080 gives a
        // 1080 by 1080 image.
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // square dimensions
        layoutParams.width = LoginActivity.screenSize.x;
        layoutParams.height = LoginActivity.screenSize.x;
        imageView.setLayoutParams(layoutParams);
        return view;
    }
}
