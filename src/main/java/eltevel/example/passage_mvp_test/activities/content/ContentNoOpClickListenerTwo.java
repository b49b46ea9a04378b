package eltevel.example.passage_mvp_test.activities.content;

import android.view.View;

/**
 * Same behaviour as ContentNoOpClickListener: a click here has no effect.
 */
class ContentNoOpClickListenerTwo implements View.OnClickListener
{
    final ContentActivity activity;

    ContentNoOpClickListenerTwo(ContentActivity instance)
    {
        activity = instance;
    }

    @Override
    public void onClick(View v) {

    }
}
