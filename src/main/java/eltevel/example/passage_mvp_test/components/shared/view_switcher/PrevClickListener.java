/*
 * Handles a backward step. On page 0 it only runs onFirstPage. Otherwise it locks animating, moves
 * the indicator back, fades in the current page's overlay, posts a PrevSwapRunnable after
 * switchDelay, and sets current to the previous index straight away.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import eltevel.example.passage_mvp_test.R;

/************************************************************************************/
/************************************************************************************/
/****************************************** PREV CLICK LISTENER ********************************/
/************************************************************************************/
/************************************************************************************/

class PrevClickListener implements View.OnClickListener {
    final MyViewSwitcher switcher;

    PrevClickListener(MyViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {

        // On page 0, animating is never set, because nothing gets scheduled.
        if(!switcher.animating) {
            switcher.loadAnimations();
            int prev = switcher.current - 1;
            // Only reached from page 0; goBack and handleBack both avoid calling the listener
            // there.
            if (prev == -1) {
                if (switcher.onFirstPage != null) {
                    switcher.onFirstPage.run();
                }
            } else {
                // Cleared by PrevFadeEndRunnable, so clicks during the slide are dropped.
                switcher.animating = true;
                switcher.progressIndicator.retreat();
                int old = switcher.current;

                ImageView oldFadeOverLay = ((ImageView) switcher.views[switcher.current].findViewById(R.id.fade_overlay));
                ImageView newFadeOverLay = ((ImageView) switcher.views[prev].findViewById(R.id.fade_overlay));

                if (oldFadeOverLay != null) {
                    Log.d("view switcher", "old fade  overlay fade in");
                    oldFadeOverLay.startAnimation(switcher.fadeIn);
                }

                // The slide starts switchDelay ms after the overlay fade-in begins.
                new Handler().postDelayed(new PrevSwapRunnable(this, old, prev, newFadeOverLay), MyViewSwitcher.switchDelay);

                // Set before the slide runs, so a call in the meantime sees the new index but is
                // dropped by animating.
                switcher.current = prev;

            }
        }

    }
}
