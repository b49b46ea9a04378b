package eltevel.example.passage_mvp_test.activities.login;

class ShowLabelRunnable implements Runnable {
    final LoginSessionView owner;

    ShowLabelRunnable(LoginSessionView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Shows the done label with the presenter's current status.
        owner.activity.labelSwitcher
                .updateCount(owner.activity.recognisePresenter.getActiveCount());
    }
}
