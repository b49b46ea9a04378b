/*
 * Click handler for the dialog's cancel label. It cancels the Dialog that the fragment's
 * onCreateDialog built.
 */
package eltevel.example.passage_mvp_test.components.content.cardreveal.domaindialog;

import android.view.View;

class DomainCancelListener implements View.OnClickListener {
    final DomainDialogFragment dialog;

    DomainCancelListener(DomainDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().cancel();
    }
}
