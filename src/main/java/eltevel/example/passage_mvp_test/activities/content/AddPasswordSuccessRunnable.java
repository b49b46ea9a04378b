/*
 * On the UI thread, hides the activity's loading indicator and shows a short "password added"
 * toast after a new entry's id has been stored.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.widget.Toast;

class AddPasswordSuccessRunnable implements Runnable
{
    final AddPasswordResponseHandler parent;

    AddPasswordSuccessRunnable(AddPasswordResponseHandler addPasswordResponseHandler)
    {
        parent = addPasswordResponseHandler;
    }

    @Override
    public void run() {
        parent.activity.loadingIndicator.hide();
        Toast.makeText(parent.activity.getApplicationContext(), "password added", Toast.LENGTH_SHORT).show();
    }
}
