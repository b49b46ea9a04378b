package eltevel.example.passage_mvp_test.activities.content;

/**
 * Wraps hideEmptyState in a Runnable so it can be posted to another thread.
 */
class ContentActivityNRunnable implements Runnable
{
    final ContentActivity activity;

    ContentActivityNRunnable(ContentActivity instance)
    {
        activity = instance;
    }

    @Override
    public void run() {
        activity.hideEmptyState();
    }
}
