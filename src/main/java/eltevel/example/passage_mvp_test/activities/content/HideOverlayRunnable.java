/*
 * Runs on the UI thread after the info card closes: it hides both overlay frames and turns the
 * floating button back into an add button. It reaches the activity through the CardHiddenRunnable
 * that posted it.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.view.View;
import android.widget.FrameLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;

import eltevel.example.passage_mvp_test.R;

/* package */ class HideOverlayRunnable implements Runnable {
    final CardHiddenRunnable parent;

    /* package */ HideOverlayRunnable(CardHiddenRunnable parent) {
        this.parent = parent;
    }

    /**
     * Both overlay layers are hidden and made non-focusable and non-clickable so they stop
     * catching taps. The floating button becomes an add button again.
     */
    public void run() {
        // The layout must contain these ids with these view types; a missing id gives null and a
        // NullPointerException on the next line.
        FrameLayout bg_overlay = (FrameLayout) this.parent.activity.findViewById(R.id.overlay_info_card_layout);
        bg_overlay.setVisibility(View.GONE);
        bg_overlay.setFocusable(false);
        bg_overlay.setClickable(false);
        FrameLayout rl_overlay = (FrameLayout) this.parent.activity.findViewById(R.id.overlay_info_card_container);
        rl_overlay.setVisibility(View.GONE);
        rl_overlay.setFocusable(false);
        rl_overlay.setClickable(false);
        FloatingActionButton fab = (FloatingActionButton) this.parent.activity.findViewById(R.id.button);
        fab.setIcon(R.drawable.ic_add_white_24dp);
        // A new FabClickListener replaces whatever listener the button had while the card was
        // open.
        fab.setOnClickListener(new FabClickListener(this));
    }
}
