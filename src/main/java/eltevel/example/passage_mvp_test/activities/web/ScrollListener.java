/*
 * Forwards each scroll change of the web view, with new and old offsets, to the activity's footer.
 * Calls are skipped while the footer is still null.
 */
package eltevel.example.passage_mvp_test.activities.web;

import eltevel.example.passage_mvp_test.components.web.OnScrollChangedCallback;

class ScrollListener implements OnScrollChangedCallback
{
    final WebActivity activity;

    ScrollListener(WebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        if (activity.footer != null) {
            activity.footer.onPageScrolled(l, t, oldl, oldt);
        }
    }
}
