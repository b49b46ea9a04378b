/*
 * Calls the activity's hideEmptyState when run, undoing what EmptyListRunnable shows.
 */
package eltevel.example.passage_mvp_test.activities.content;

/**
 * Wraps hideEmptyState in a Runnable so it can be posted to another thread.
 */
class NonEmptyListRunnable implements Runnable
{
    final ContentActivity activity;

    NonEmptyListRunnable(ContentActivity instance)
    {
        activity = instance;
    }

    @Override
    public void run() {
        activity.hideEmptyState();
    }
}
