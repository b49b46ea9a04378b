/*
 * Drives a footer bar of four buttons that hides while a page scrolls and slides back once
 * scrolling stops. The owner feeds scroll offsets into onPageScrolled. Each small move bumps a
 * counter and schedules a ScrollSettleTask half a second later. The task counts itself as settled,
 * and when it is the last one it shows the footer and runs the optional scroll-up or scroll-down
 * Runnable. The hidden flag keeps each slide animation from restarting while the footer is already
 * in that state.
 */
package eltevel.example.passage_mvp_test.components.web;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import eltevel.example.passage_mvp_test.R;

public class WebFooter {

    ImageView backButton = null;
    ImageView cancelButton = null;
    ImageView reloadButton = null;
    ImageView forwardButton = null;
    Animation slideInAnimation;
    Animation slideOutAnimation;
    LinearLayout footerLayout;
    Boolean hidden = false;
    Activity activity;
    Handler handler;
    /**
     * Both counters only grow. scrollEvents counts accepted scroll events and settledEvents counts
     * the settle tasks that have run, and the two match once every posted task has run.
     */
    int scrollEvents;
    int settledEvents;

    Runnable scrollUpTask = null;
    Runnable scrollDownTask = null;

    /**
     * The activity's layout must already be set, because all four buttons are looked up and used
     * at once, and a missing view fails here.
     */
    public WebFooter(Activity a) {
        this.activity = a;
        initAnimations();
        footerLayout = (LinearLayout) a.findViewById(R.id.my_footer_layout);
        backButton = (ImageView) (a.findViewById(R.id.my_web_back_button));
        cancelButton = (ImageView) (a.findViewById(R.id.my_web_cancel_button));
        reloadButton = (ImageView) (a.findViewById(R.id.my_web_reload_button));
        forwardButton = (ImageView) (a.findViewById(R.id.my_web_forward_button));
        backButton.bringToFront();
        cancelButton.bringToFront();
        reloadButton.bringToFront();
        forwardButton.bringToFront();
        // A Handler built with no arguments is bound to the looper of the thread running this
        // constructor, so settle tasks run on that thread.
        handler = new Handler();
        scrollEvents = 0;
        settledEvents = 0;
        hidden = false;
    }

    private void initAnimations() {
        //Animation initialization
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_in_bottom);
        // Fill-after keeps the footer at the animation's end position, which is what leaves it off
        // screen after sliding out.
        slideInAnimation.setFillAfter(true);
        slideInAnimation.setFillEnabled(true);
        slideInAnimation.setInterpolator(new AccelerateInterpolator());

        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_out_bottom);
        slideOutAnimation.setFillAfter(true);
        slideOutAnimation.setFillEnabled(true);
        slideOutAnimation.setInterpolator(new DecelerateInterpolator());
    }

    private void hideFooter() {
        if (!hidden) {
            footerLayout.startAnimation(slideOutAnimation);
            hidden = true;
        }
    }

    final void showFooter() {
        if (hidden) {
            footerLayout.startAnimation(slideInAnimation);
            hidden = false;
        }
    }

    public void onPageScrolled(int l, int t, int oldl, int oldt) {

        // A jump of more than 100 pixels in one event is ignored completely. It is not counted, no
        // settle task is posted, and the footer is left as it is.
        int deltaY = Math.abs(t - oldt);
        if (deltaY <= 100) {

            scrollEvents++;

            handler.postDelayed(new ScrollSettleTask(this, t, oldt), 500);

            // The very first accepted event never hides the footer, so hiding starts only from the
            // second event onward.
            if(scrollEvents!=1) {
                hideFooter();
            }
            Log.d("scroll", l + " | " + t + " | " + oldl + " | " + oldt + " | ");
        }
    }

    public void setBackClickListener(View.OnClickListener l) {
        backButton.setClickable(true);
        backButton.setOnClickListener(l);
    }

    public void setCancelClickListener(View.OnClickListener l) {
        cancelButton.setClickable(true);
        cancelButton.setOnClickListener(l);
    }

    public void setReloadClickListener(View.OnClickListener l) {
        reloadButton.setClickable(true);
        reloadButton.setOnClickListener(l);
    }

    public void setForwardClickListener(View.OnClickListener l) {
        forwardButton.setClickable(true);
        forwardButton.setOnClickListener(l);
    }
}
