package eltevel.example.passage_mvp_test.activities.content;

import android.view.View;

/**
 * Clicks on this listener are accepted and ignored; onClick has an empty body.
 */
class ContentNoOpClickListener implements View.OnClickListener
{
    final ContentActivity activity;

    ContentNoOpClickListener(ContentActivity instance)
    {
        activity = instance;
    }

    @Override
    public void onClick(View v) {

    }
}
