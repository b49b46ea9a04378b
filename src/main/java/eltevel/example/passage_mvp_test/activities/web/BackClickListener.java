/*
 * Footer back-button handler: each click moves the activity's web view one page back in its
 * history.
 */
package eltevel.example.passage_mvp_test.activities.web;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final WebActivity activity;

    BackClickListener(WebActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        activity.webView.goBack();
    }
}
