/*
 * Draws a row of dots in which the active dot marks the current page. setCount builds count + 1
 * dots and resets to position 0. advance and retreat then move the active dot one step at a time
 * within the range 0 to count. Each change runs a 350 ms colour fade through ColorFadeListener,
 * plus an expand or shrink animation on the two dots involved.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.utils.CommonUtils;

public class ViewSwitcherProgressIndicator extends RelativeLayout {
    /**
     * ImageViews in left-to-right order, indexed by position; it is a raw list, so reads cast back
     * to ImageView.
     */
    ArrayList dots = new ArrayList();
    /**
     * Index of the active dot, kept in the range 0 to count by advance and retreat.
     */
    int position = 0;
    /**
     * Highest dot index rather than the number of dots: a count of 3 means 4 dots.
     */
    int count = 0;

    public ViewSwitcherProgressIndicator(Context context) {
        super(context);
    }

    public ViewSwitcherProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSwitcherProgressIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing at position 0. Otherwise the current dot fades to inactive and shrinks, the
     * previous dot fades to active and expands, and position drops by one, for example from 2 to
     * 1.
     */
    public void retreat() {
        if(position - 1 >= 0) {
            deactivateDot((ImageView) dots.get(position));
            activateDot((ImageView) dots.get(position - 1));
            position -= 1;
        }
    }


    /**
     * Stops at position count: with count 3, a call at position 3 does nothing, so repeated calls
     * never index past the list.
     */
    public void advance() {
        if(position + 1 <= count) {
            deactivateDot((ImageView) dots.get(position));
            activateDot((ImageView) dots.get(position + 1));
            position += 1;
        }
    }

    /**
     * Builds the dots before resetting, because resetDots reads dots and count.
     */
    public void setCount(int count) {
        buildDots(count);
        resetDots();
    }

    /**
     * Fades from the inactive colour to the active colour and expands the dot.
     */
    private void activateDot(ImageView dot) {
        animateDotColor(dot, getContext().getResources().getColor(R.color.passage_view_switcher_indicator_inactive), getContext().getResources().getColor(R.color.passage_view_switcher_indicator_active));
        dot.startAnimation(getDotShowAnimation());
    }

    private void deactivateDot(ImageView dot) {
        animateDotColor(dot, getContext().getResources().getColor(R.color.passage_view_switcher_indicator_active), getContext().getResources().getColor(R.color.passage_view_switcher_indicator_inactive));
        dot.startAnimation(getDotHideAnimation());
    }

    /**
     * Makes a new animator and new HSV arrays on every call, so fades on different dots run
     * independently.
     */
    private void animateDotColor(ImageView dot, int fromColor, int toColor) {
        final float [] fromHsv = new float[3];
        final float [] toHsv = new float[3];
        Color.colorToHSV(fromColor, fromHsv);
        Color.colorToHSV(toColor, toHsv);

        ValueAnimator colorFader = ValueAnimator.ofFloat(0f, 1f);


        final float[] tweenHsv = new float[3];
        colorFader.addUpdateListener(new ColorFadeListener(this, tweenHsv, fromHsv, toHsv, dot));
        colorFader.setDuration(350L);
        colorFader.start();
    }

    /**
     * Loads a new Animation on every call, so each dot runs its own instance.
     */
    private Animation getDotHideAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_shrink);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        return animation;
    }


    private Animation getDotShowAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_expand);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        return animation;
    }

    /**
     * Every dot except dot 0 fades to inactive and shrinks. Dot 0 is skipped, so it is not
     * animated and keeps the colour it was drawn with.
     */
    private void resetDots() {
        position = 0;
        for(int i = 0; i <= count; i++) {
            if(i != position) {
                deactivateDot((ImageView) dots.get(i));
            }
        }
    }

    private void buildDots(int count) {
        this.count = count;
        // Starts from an empty list, so repeated setCount calls do not keep old dots.
        dots.clear();
        // The row of an earlier call is removed, so only the new dots show.
        removeAllViews();
        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(20, 10, 20, 10);

        // The bound is inclusive, giving count + 1 dots; when given the switcher's last index,
        // that is one dot per page.
        for(int i = 0; i <= count; i++) {

            ImageView dot = new ImageView(getContext());
            // Casts the context to Activity, so this view must be created with an Activity
            // context.
            dot.setImageDrawable(((Activity)this.getContext()).getResources().getDrawable(R.drawable.ic_view_switcher_dot));
            dot.setPadding(20, 0, 20, 0);

            // 30 dp converted to pixels for the screen density, used as the width and height of
            // each dot.
            int sizePx = CommonUtils.dpToPx(getContext(), 30);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sizePx, sizePx);
            container.addView(dot, params);
            dots.add(dot);
        }

        this.addView(container);
    }
}
