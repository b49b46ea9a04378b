/*
 * Footer reload-button handler: each click reloads the page currently shown in the activity's web
 * view.
 */
package eltevel.example.passage_mvp_test.activities.web;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
    final WebActivity activity;

    ReloadClickListener(WebActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.webView.reload();
    }
}
