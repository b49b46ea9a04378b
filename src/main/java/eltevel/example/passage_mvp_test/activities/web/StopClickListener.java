/*
 * Footer stop-button handler: each click stops whatever page load is in progress in the activity's
 * web view.
 */
package eltevel.example.passage_mvp_test.activities.web;

import android.view.View;

class StopClickListener implements View.OnClickListener
{
    final WebActivity activity;

    StopClickListener(WebActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.webView.stopLoading();
    }
}
