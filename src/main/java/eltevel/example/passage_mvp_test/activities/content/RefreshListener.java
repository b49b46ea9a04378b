/*
 * Bridges the swipe-refresh gesture to the activity's entry reload. The swipe direction is
 * ignored, so pulling from the top or the bottom does the same thing.
 */
package eltevel.example.passage_mvp_test.activities.content;

class RefreshListener implements com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout.OnRefreshListener
{
    final ContentActivity activity;

    RefreshListener(ContentActivity instance)
    {
        activity = instance;
    }

    /**
     * Every onRefresh callback reloads the full list through requestAllEntries.
     */
    @Override
    public void onRefresh(com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection direction) {
        activity.requestAllEntries();
    }
}
