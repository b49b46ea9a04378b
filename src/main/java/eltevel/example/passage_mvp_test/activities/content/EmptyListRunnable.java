/*
 * Calls the activity's showEmptyState when run; NonEmptyListRunnable is its counterpart, calling
 * hideEmptyState.
 */
package eltevel.example.passage_mvp_test.activities.content;

/**
 * Wraps showEmptyState in a Runnable so it can be posted to another thread.
 */
class EmptyListRunnable implements Runnable
{
    final ContentActivity activity;

    EmptyListRunnable(ContentActivity instance)
    {
        activity = instance;
    }

    @Override
    public void run() {
        activity.showEmptyState();
    }
}
