/*
 * A listener whose only state is the FabSetupRunnable that built it; each click opens the domain
 * dialog on the activity that runnable holds.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.view.View;

class FabSetupClickListener implements View.OnClickListener
{
    final FabSetupRunnable parent;

    FabSetupClickListener(FabSetupRunnable fabSetupRunnable)
    {
        parent = fabSetupRunnable;
    }

    @Override
    public void onClick(View v) {
        // Reaches the activity through the FabSetupRunnable that created this listener.
        parent.activity.showDomainDialog();
    }
}
