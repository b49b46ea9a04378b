/*
 * Scales WebView progress, reported from 0 to 100, by 100 onto the activity's window progress, so
 * a page 37 percent loaded sets 3700 and a finished load sets 10000.
 */
package eltevel.example.passage_mvp_test.activities.web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's load progress in the window's progress bar, which WebActivity requests with
 * FEATURE_PROGRESS; the window's scale runs from 0 to 10000.
 */
class ChromeClient extends WebChromeClient
{
    final WebActivity owner;
    final Activity activity;

    ChromeClient(WebActivity owner, Activity activity)
    {
        super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        activity.setProgress(newProgress * 100);
    }
}
