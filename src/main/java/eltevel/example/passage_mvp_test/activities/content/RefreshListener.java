package eltevel.example.passage_mvp_test.activities.content;

class RefreshListener implements com.orangegangsters.github.swipyrefreshlayout.library.w
{
    final ContentActivity activity;

    RefreshListener(ContentActivity instance)
    {
        activity = instance;
    }

    /**
     * Every a() callback reloads the full list through requestAllEntries.
     */
    @Override
    public void a() {
        activity.requestAllEntries();
    }
}
