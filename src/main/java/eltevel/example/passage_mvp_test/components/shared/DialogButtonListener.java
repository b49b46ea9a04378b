package eltevel.example.passage_mvp_test.components.shared;

import android.view.View;

import eltevel.example.passage_mvp_test.R;

final class DialogButtonListener implements View.OnClickListener {

    private final TimeoutDialog owner;

    DialogButtonListener(TimeoutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // when the user acknowledges the dialog, show the login frame again
        View frame = owner.activity.findViewById(R.id.login_frame);
        frame.setVisibility(View.VISIBLE);
        // hide() keeps the dialog, so the next timeout shows the same instance again.
        owner.dialog.hide();
    }
}
