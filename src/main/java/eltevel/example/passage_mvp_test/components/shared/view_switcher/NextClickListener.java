/*
 * Handles a forward step. When no switch is running, it sets animating and then does one of two
 * things. On the last page it only runs onLastPage and releases the lock. Otherwise it advances
 * the indicator, fades in the current page's overlay and posts a NextSwapRunnable after
 * switchDelay. current is set to the target index straight away, before the slide runs.
 */
package eltevel.example.passage_mvp_test.components.shared.view_switcher;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import eltevel.example.passage_mvp_test.R;

class NextClickListener implements View.OnClickListener {
    final MyViewSwitcher switcher;

    NextClickListener(MyViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        if(!switcher.animating) {
            switcher.animating = true;
            Log.d("view switcher", "next clicked" + switcher.current);
            // Reloads the animations so that this switch gets new instances.
            switcher.loadAnimations();
            int next = switcher.current + 1;
            if (next > switcher.last) {
                if (switcher.onLastPage != null) {
                    Log.d("view switcher", "running next ");
                    switcher.onLastPage.run();
                }
                // Released at once, because nothing was scheduled.
                switcher.animating = false;
            } else {
                switcher.progressIndicator.advance();
                int old = switcher.current;

                ImageView oldFadeOverLay = ((ImageView) switcher.views[switcher.current].findViewById(R.id.fade_overlay));
                ImageView newFadeOverLay = ((ImageView) switcher.views[next].findViewById(R.id.fade_overlay));

                if (oldFadeOverLay != null) {
                    Log.d("view switcher", "old fade  overlay fade in");
                    oldFadeOverLay.startAnimation(switcher.fadeIn);
                }

                // newFadeOverLay may be null; NextFadeEndRunnable checks it before fading.
                new Handler().postDelayed(new NextSwapRunnable(this, old, next, newFadeOverLay), MyViewSwitcher.switchDelay);

                switcher.current = next;
            }
        }

    }
}
