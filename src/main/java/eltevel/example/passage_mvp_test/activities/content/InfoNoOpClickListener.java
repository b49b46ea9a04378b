/*
 * Keeps a ContentActivity reference; setting this listener makes a view clickable, so taps on it
 * stop here instead of reaching views behind it.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.view.View;

/**
 * Clicks on this listener are accepted and ignored; onClick has an empty body.
 */
class InfoNoOpClickListener implements View.OnClickListener
{
    final ContentActivity activity;

    InfoNoOpClickListener(ContentActivity instance)
    {
        activity = instance;
    }

    @Override
    public void onClick(View v) {

    }
}
