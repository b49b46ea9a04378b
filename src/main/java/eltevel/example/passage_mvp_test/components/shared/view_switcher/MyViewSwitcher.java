/*
 * Shows a set of inflated layouts one at a time inside the activity's view_switcher container and
 * moves between them with slide and fade animations. initPages sets everything up: it inflates
 * every page, loads the animations and binds an optional progress indicator. goNext, goBack and
 * handleBack delegate to the shared next and prev click listeners. Those listeners update current,
 * drive the indicator and schedule the swap runnables. A single VideoView is moved from page to
 * page: removeVideo detaches it from the page being left, and loadVideo attaches it to a page
 * whose index has an entry in videoPaths.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.util.HashMap;

import eltevel.example.passage_mvp_test.R;

public class MyViewSwitcher extends RelativeLayout {
    /**
     * Looked up by id in the activity during initPages; pages are added to this group, which is
     * not necessarily this layout.
     */
    private ViewGroup container;

    /**
     * Index of the page being shown. The click listeners change it as soon as a switch is
     * scheduled, before the slide has run.
     */
    int current = 0;
    /**
     * Index of the final page, equal to pages.length - 1; for 4 pages it is 3.
     */
    int last = 0;

    /**
     * Run by the next listener when asked to advance past the last page; it may be null.
     */
    Runnable onLastPage = null;
    /**
     * Run by the prev listener when asked to go back from page 0; it may be null.
     */
    Runnable onFirstPage = null;

    Activity activity;

    Animation slideInLeft;
    Animation slideInRight;
    Animation slideOutLeft;
    Animation slideOutRight;

    Animation fadeIn;
    Animation fadeOut;

    /**
     * Inflated pages, in the same order as the layout ids passed to initPages.
     */
    View[] views;

    /**
     * Found by id in the activity. When it is null, bindProgressIndicator skips setCount.
     */
    ViewSwitcherProgressIndicator progressIndicator = null;

    private MediaController mediaController = null;

    private MediaPlayer mediaPlayer = null;

    /**
     * One VideoView shared by all pages. It is created in inflatePages and moved between the
     * pages' video containers.
     */
    VideoView videoView = null;

    /**
     * While true, both click listeners drop clicks; the click listeners set it and the fade-end
     * runnables clear it.
     */
    Boolean animating = false;

    public MyViewSwitcher(Context context) {
        super(context);
    }

    public MyViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /************************************************************************************/
    /************************************************************************************/
    /******************************* INITIALIZE PAGE ************************************/
    /************************************************************************************/
    /************************************************************************************/
    public HashMap videoPaths = null;
    /**
     * pages holds layout resource ids. The order matters: inflatePages fills views and loads page
     * 0's video, loadAnimations prepares the slides, and bindProgressIndicator uses last. Each
     * call starts again at page 0.
     */
    public void initPages(Activity activity, int pages[], Runnable onLastPage, Runnable onFirstPage) {
        this.activity = activity;
        this.onLastPage = onLastPage;
        this.onFirstPage = onFirstPage;
        this.container = (ViewGroup) activity.findViewById(R.id.view_switcher);
        current         = 0;
        last            = pages.length - 1;
        inflatePages(pages);
        loadAnimations();
        bindProgressIndicator();
        // Clears any switch that was left in progress, so the listeners accept clicks again.
        animating = false;
    }

    /**
     * Advances only when not on the last page, so this call never triggers onLastPage. The
     * listener still drops the call while a switch is animating.
     */
    public void goNext() {
        if(current != last) {
            nextListener.onClick(null);
        }
    }

    /**
     * Steps back only when not on page 0, so this call never triggers onFirstPage.
     */
    public void goBack() {
        if(current != 0) {
            prevListener.onClick(null);
        }
    }

    /**
     * Returns true whenever there is an earlier page, even if the listener then drops the click
     * because a switch is running. On page 0 it returns false without running onFirstPage.
     */
    public boolean handleBack() {
        boolean handled = false;
        if(current > 0) {
            prevListener.onClick(null);
            handled = true;
        }

        return handled;
    }

    /************************************************************************************/
    /************************************************************************************/
    /*************************************** INFLATE PAGES ******************************/
    /************************************************************************************/
    /************************************************************************************/
    private void inflatePages(int pages[]) {
        // Created fresh on each call, so every initPages gets its own VideoView.
        videoView = new VideoView(this.activity);

        views = new View[pages.length];

        for( int i = 0; i < pages.length; i++) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with no parent, so the root's layout params are not applied; the next line
            // gives it MATCH_PARENT params instead.
            View v = inflater.inflate(pages[i], null, false);
            this.container.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Every page starts hidden; after the loop only the current page is made visible.
            v.setVisibility(View.GONE);
            bindNextButton(v);
            views[i] = (v);
        }

        // current was reset to 0 in initPages, so page 0 is shown and its video, if any, is
        // loaded.
        views[current].setVisibility(View.VISIBLE);
        views[current].bringToFront();
        loadVideo(current);
    }

    /**
     * Wires the page's view_switcher_next child, if it has one, to the shared next listener; the
     * return value is always null.
     */
    private View bindNextButton(View v) {
        View next_view = v.findViewById(R.id.view_switcher_next);

        if(next_view != null) {
            next_view.setClickable(true);
            next_view.setOnClickListener(nextListener);
        }

        return null;
    }

    /**
     * Passes last, not the page count, so the indicator builds last + 1 dots, one per page. For
     * example, 4 pages give setCount(3) and dots 0 to 3.
     */
    private void bindProgressIndicator() {
        progressIndicator = (ViewSwitcherProgressIndicator) activity.findViewById(R.id.view_switcher_progress_indicator);
        if(progressIndicator != null) {
            progressIndicator.setCount(last);
        }
    }

    /************************************************************************************/
    /************************************************************************************/
    /*************************************** NEXT CLICK LISTENER ************************/
    /************************************************************************************/
    /************************************************************************************/
    static int switchDelay = 200;

    /**
     * One listener is shared by the next button on every page and by goNext. After starting the
     * overlay fade it waits switchDelay (200 ms) before sliding.
     */
    View.OnClickListener nextListener = new NextClickListener(this);

    /************************************************************************************/
    /************************************************************************************/
    /****************************************** PREV CLICK LISTENER ********************************/
    /************************************************************************************/
    /************************************************************************************/

    View.OnClickListener prevListener = new PrevClickListener(this);





    /************************************************************************************/
    /************************************************************************************/
    /******************************** PAGE SWIPING *************************************/
    /************************************************************************************/
    /************************************************************************************/
    final void loadAnimations() {
        // Fresh Animation objects are loaded on every call, and the click listeners call this
        // before each switch, so each switch uses new instances.
        slideInLeft         = AnimationUtils.loadAnimation(activity, R.anim.slide_in_l);
        slideInRight        = AnimationUtils.loadAnimation(activity, R.anim.slide_in_r);
        slideOutLeft        = AnimationUtils.loadAnimation(activity, R.anim.slide_out_l);
        slideOutRight       = AnimationUtils.loadAnimation(activity, R.anim.slide_out_r);

        fadeIn              = AnimationUtils.loadAnimation(activity, R.anim.passage_fade_in);
        fadeOut             = AnimationUtils.loadAnimation(activity, R.anim.passage_fade_out);

        // Fill-after keeps each view at its end state instead of snapping back when the animation
        // ends; for example, a page that slid out stays off screen.
        slideInLeft.setFillEnabled(true);
        slideInLeft.setFillAfter(true);

        slideInRight.setFillEnabled(true);
        slideInRight.setFillAfter(true);

        slideOutLeft.setFillEnabled(true);
        slideOutLeft.setFillAfter(true);

        slideOutRight.setFillEnabled(true);
        slideOutRight.setFillAfter(true);

        fadeIn.setFillEnabled(true);
        fadeIn.setFillAfter(true);

        fadeOut.setFillEnabled(true);
        fadeOut.setFillAfter(true);

        // Incoming pages decelerate into place, while outgoing pages accelerate away.
        slideInLeft.setInterpolator(new DecelerateInterpolator());
        slideInRight.setInterpolator(new DecelerateInterpolator());
        slideOutLeft.setInterpolator(new AccelerateInterpolator());
        slideOutRight.setInterpolator(new AccelerateInterpolator());
    }


    /**
     * Attaches the shared video only when page index has a video_view_container and videoPaths
     * contains the index. The index is autoboxed, so the keys must be Integer. Otherwise nothing
     * happens.
     */
    void loadVideo(int index) {
        final FrameLayout videoContainer = (FrameLayout) views[index].findViewById(R.id.video_view_container);
        final ImageView overlay = (ImageView) views[index].findViewById(R.id.fade_overlay);
        if(videoContainer != null) {
            String vid_path = "android.resource://" + activity.getPackageName() + "/";
            if(videoPaths != null) {
                if(videoPaths.containsKey(index)) {
                    vid_path += videoPaths.get(index);
                    // The solid colour covers the video surface until VideoShowRunnable makes the
                    // background transparent after preparation.
                    videoView.setBackgroundColor(activity.getResources().getColor(R.color.passage_orange));
                    videoView.setVideoURI(Uri.parse(vid_path));
                    // The prepared listener starts playback and later fades out this page's
                    // fade_overlay.
                    videoView.setOnPreparedListener(new VideoPreparedListener(this, overlay));
                    videoView.setOnCompletionListener(new VideoCompletionListener(this));
                    Log.d("view switcher", "loading video to view " + index);
                    // videoView must have no parent here or addView throws. The swap runnables
                    // call removeVideo on the page being left before this runs.
                    videoContainer.addView(videoView);
                    videoView.bringToFront();

                    // video_overlay is looked up in the container's parent, so it can sit beside
                    // the container in the layout.
                    ImageView videoOverlay = (ImageView)((ViewGroup) videoContainer.getParent()).findViewById(R.id.video_overlay);

                    if(videoOverlay != null) {



                        ViewGroup.LayoutParams videoLayoutParams = videoView.getLayoutParams();
                        ViewGroup.LayoutParams overlayLayoutParams = videoOverlay.getLayoutParams();

                        Log.d("overlay size", "" + videoLayoutParams.width);

                        // Both the width and the height take the overlay's width, which gives a
                        // square.
                        videoLayoutParams.width = overlayLayoutParams.width;
                        videoLayoutParams.height = overlayLayoutParams.width;

                        // videoView now uses the overlay's own params object, so both views are
                        // laid out with the same size.
                        videoView.setLayoutParams(overlayLayoutParams);

                        // Removing and re-adding the overlay moves it to the end of the child list
                        // so it draws above the video; bringToFront then keeps that order.
                        videoContainer.removeView(videoOverlay);

                        videoContainer.addView(videoOverlay);

                        videoOverlay.bringToFront();
                    }
                }
            }
        }
    }

    /**
     * Detaches the shared video from the container of page index, so loadVideo can add it to
     * another page.
     */
    void removeVideo(int index) {
        final FrameLayout videoContainer = (FrameLayout) views[index].findViewById(R.id.video_view_container);
        if(videoContainer != null) {
            Log.d("view switcher", "removing video from " + index);
            videoContainer.removeView(videoView);
        }
    }
}
