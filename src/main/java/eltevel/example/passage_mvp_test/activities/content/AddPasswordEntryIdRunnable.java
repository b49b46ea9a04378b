/*
 * On the UI thread, adds the activity's pending saved entry, which now carries its server id, to
 * the card list and then clears it.
 */
package eltevel.example.passage_mvp_test.activities.content;

class AddPasswordEntryIdRunnable implements Runnable
{
    final AddPasswordResponseHandler parent;

    AddPasswordEntryIdRunnable(AddPasswordResponseHandler addPasswordResponseHandler)
    {
        parent = addPasswordResponseHandler;
    }

    @Override
    public void run() {
        parent.activity.addCardToList(parent.activity.savedEntry);
        parent.activity.savedEntry = null;
    }
}
