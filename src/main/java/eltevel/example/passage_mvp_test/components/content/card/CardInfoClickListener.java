/*
 * Click handler for the background image behind a shown card. A tap calls hideIfShown on the
 * presenter, reached through the ShowCardRunnable that installed this listener.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.View;

        class CardInfoClickListener implements View.OnClickListener {
            final ShowCardRunnable showTask;

            CardInfoClickListener(ShowCardRunnable showTask) {
                this.showTask = showTask;
            }

            @Override
            public void onClick(View v) {
                showTask.presenter.hideIfShown();
            }
        }
