/*
 * Dialog fragment that collects a domain, a username and a password. onAttach requires the host
 * activity to implement DomainDialogListener and throws ClassCastException otherwise.
 * onCreateDialog inflates domain_dialog into an AlertDialog and wires the add and cancel labels to
 * DomainSubmitListener and DomainCancelListener. The three EditText fields start as null and are
 * filled by the submit listener only when add is tapped, just before the host is notified.
 */
package eltevel.example.passage_mvp_test.components.content.cardreveal.domaindialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import eltevel.example.passage_mvp_test.R;

public class DomainDialogFragment extends DialogFragment {

    /**
     * These public fields let the host read the entered values inside onDomainAdded. They stay
     * null until the add label is tapped.
     */
    public EditText usernameField = null;
    public EditText domainField = null;
    public EditText passwordField = null;

    /**
     * The host activity, cast in onAttach. DomainSubmitListener calls it on submit.
     */
    DomainDialogListener listener;
    private TextView addButton = null;
    private TextView cancelButton = null;
    /**
     * Self reference that DomainSubmitListener passes to the host's onDomainAdded.
     */
    DomainDialogFragment dialogRef = this;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (DomainDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
        Log.d("Dialog", "domain et -> " + domainField);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.domain_dialog, null);

        builder.setView(view);

        addButton = ((TextView) view.findViewById(R.id.addClickText));
        cancelButton = ((TextView) view.findViewById(R.id.cancelClickText));
        // The submit listener keeps the inflated view so that it can look up the input fields at
        // tap time.
        addButton.setOnClickListener(new DomainSubmitListener(this, view));
        cancelButton.setOnClickListener(new DomainCancelListener(this));
        return builder.create();
    }


}
