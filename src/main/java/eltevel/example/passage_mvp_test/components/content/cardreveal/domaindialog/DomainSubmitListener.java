/*
 * Handles the add label. It looks up the three input fields in the dialog's inflated view, stores
 * them on the fragment, notifies the host listener, then cancels the dialog.
 */
package eltevel.example.passage_mvp_test.components.content.cardreveal.domaindialog;

import android.view.View;
import android.widget.EditText;

import eltevel.example.passage_mvp_test.R;

class DomainSubmitListener implements View.OnClickListener {
    final DomainDialogFragment dialog;
    final View view;

    DomainSubmitListener(DomainDialogFragment dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        dialog.domainField = (EditText) this.view.findViewById(R.id.domain_dialog_domain_tv);
        dialog.passwordField = (EditText) this.view.findViewById(R.id.domain_dialog_password_tv);
        dialog.usernameField = (EditText) this.view.findViewById(R.id.domain_dialog_username_tv);

        // The fields are assigned before this call so the host can read their text. The dialog is
        // closed only after the host returns.
        dialog.listener.onDomainAdded(dialog.dialogRef);
        dialog.getDialog().cancel();
    }
}
