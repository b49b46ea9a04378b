/*
 * A SmoothProgressBar that starts in the app's orange colour resource and switches to white while
 * active.
 */
package eltevel.example.passage_mvp_test.components.shared;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import eltevel.example.passage_mvp_test.R;

public class MyProgressBar extends SmoothProgressBar {

    public MyProgressBar(Context context) {
        super(context);
        // Each constructor applies the colour, so the bar starts orange whether it is built in
        // code or inflated from XML.
        applyThemeColor();
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyThemeColor();
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyThemeColor();
    }

    private void applyThemeColor() {
        setSmoothProgressDrawableColor(getResources().getColor(R.color.passage_orange));
    }

    /**
     * true sets white and starts the progressive animation; false only puts back the orange
     * colour.
     */
    public void setActive(boolean active) {
        if (active) {
            setSmoothProgressDrawableColor(Color.WHITE);
            progressiveStart();
        } else {
           setSmoothProgressDrawableColor(getResources().getColor(R.color.passage_orange));
        }
    }

}
