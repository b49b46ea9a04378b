/*
 * Footer forward-button handler: each click moves the activity's web view one page forward in its
 * history.
 */
package eltevel.example.passage_mvp_test.activities.web;

import android.view.View;

class ForwardClickListener implements View.OnClickListener
{
    final WebActivity activity;

    ForwardClickListener(WebActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.webView.goForward();
    }
}
