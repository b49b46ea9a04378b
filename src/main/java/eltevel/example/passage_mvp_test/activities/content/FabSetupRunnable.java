/*
 * On the UI thread, sets the add icon on the activity's floating action button and attaches a
 * FabSetupClickListener. The content layout must already be set, or the button lookup finds
 * nothing.
 */
package eltevel.example.passage_mvp_test.activities.content;

import com.getbase.floatingactionbutton.FloatingActionButton;

import eltevel.example.passage_mvp_test.R;

class FabSetupRunnable implements Runnable
{
    final ContentActivity activity;

    FabSetupRunnable(ContentActivity instance)
    {
        activity = instance;
    }
    @Override
    public void run() {
        FloatingActionButton fabButton = (FloatingActionButton) activity.findViewById(R.id.button);

        fabButton.setIcon(R.drawable.ic_add_white_24dp);
        fabButton.setOnClickListener(new FabSetupClickListener(this));
    }
}
