/*
 * Web view client that keeps followed links inside the activity's web view. After each page
 * finishes loading, it schedules another delayed credential check with the username and password
 * it was given.
 */
package eltevel.example.passage_mvp_test.activities.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageClient extends WebViewClient
{
    final String username;
    final String password;

    final WebActivity activity;

    PageClient(WebActivity activity, String username, String password)
    {
        super();
        this.username = username;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        activity.scheduleLoadCheck(username, password);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        activity.webView.loadUrl(url);
        return false;
    }
}
