/*
 * Callback the host activity implements to receive the submitted domain dialog.
 */
package eltevel.example.passage_mvp_test.components.content.cardreveal.domaindialog;

import android.support.v4.app.DialogFragment;

public interface DomainDialogListener {
    public void onDomainAdded(DialogFragment dialog);

}
