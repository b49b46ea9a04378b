/*
 * Runs a script in the current page by wrapping it in a self-invoking function and loading it as a
 * javascript: URL.
 */
package eltevel.example.passage_mvp_test.activities.web;

class ScriptRunner implements Runnable
{
    final String script;
    final WebActivity activity;

    ScriptRunner(WebActivity activity, String script)
    {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void run()
    {
        activity.webView.loadUrl("javascript:(function() { " + script + "})()");
    }
}
