package eltevel.example.passage_mvp_test.activities.web;

class LoadCheckTask implements Runnable
{
    final WebActivity activity;
    final String username;
    final String password;

    LoadCheckTask(WebActivity activity, String username, String password)
    {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run()
    {
        // With checks from onCreate and one page finish, the first sees 2 scheduled and 1 done and
        // skips. The second sees 2 and 2 and fills.
        activity.completedChecks++;

        // Only the most recently scheduled check sees an equal number of scheduled and
        // completed checks, so only it fills in the credentials
        if (activity.pendingChecks - activity.completedChecks == 0) {
            activity.autoFillCredentials(username, password);
        }
    }
}
