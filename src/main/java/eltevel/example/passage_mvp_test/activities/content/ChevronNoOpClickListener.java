/*
 * Holds a ContentActivity; a view given this listener becomes clickable, so its taps are consumed
 * here and not passed on to parent views.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.view.View;

/**
 * Same behaviour as InfoNoOpClickListener: a click here has no effect.
 */
class ChevronNoOpClickListener implements View.OnClickListener
{
    final ContentActivity activity;

    ChevronNoOpClickListener(ContentActivity instance)
    {
        activity = instance;
    }

    @Override
    public void onClick(View v) {

    }
}
