/*
 * Runs on the UI thread after a missing extra: it shows a short "Wrong URL" toast and hides the
 * activity's loading overlay.
 */
package eltevel.example.passage_mvp_test.activities.web;

import android.content.Context;
import android.widget.Toast;

class WrongUrlTask implements Runnable
{
    final WebActivity activity;

    WrongUrlTask(WebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Context context = activity.getApplicationContext();
        CharSequence text = "Wrong URL";
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        activity.loadingIndicator.hide();
    }
}
