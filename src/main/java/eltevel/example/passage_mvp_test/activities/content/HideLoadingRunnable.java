/*
 * On the UI thread, removes the circular progress view from layout and stops the pull-to-refresh
 * spinner, ending both loading displays once entries arrive.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import eltevel.example.passage_mvp_test.R;

class HideLoadingRunnable implements Runnable
{
    final EntriesLoadedHandler parent;

    HideLoadingRunnable(EntriesLoadedHandler entriesLoadedHandler)
    {
        parent = entriesLoadedHandler;
    }

    @Override
    public void run() {
        CircularProgressBar progressView = (CircularProgressBar)parent.activity.findViewById(R.id.refreshCircle);
        progressView.setVisibility(View.GONE);
        SwipyRefreshLayout refreshLayout = (SwipyRefreshLayout) parent.activity.findViewById(R.id.swipyrefreshlayout);
        // Without setRefreshing(false), the spinner started by a swipe keeps turning after the
        // list has loaded.
        refreshLayout.setRefreshing(false);
    }
}
