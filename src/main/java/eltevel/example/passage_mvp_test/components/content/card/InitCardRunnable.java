/*
 * Runs on the UI thread when a card opens. It sets the floating button's edit icon and
 * EditClickListener and copies the entry's website, title, notes and username into the form. Then
 * it asks for the view-mode UI; onEntryDecrypted fills the secret field later.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import com.getbase.floatingactionbutton.FloatingActionButton;

import eltevel.example.passage_mvp_test.R;

class InitCardRunnable implements Runnable {
    final InfoCard card;

    InitCardRunnable(InfoCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        FloatingActionButton fb = (FloatingActionButton) card.activity.findViewById(R.id.button);
        fb.setIcon(R.drawable.ic_edit);
        fb.setOnClickListener(new EditClickListener(this));
        card.editForm.setText(R.id.domainWebsiteEdit, card.entry.domain);
        card.editForm.setText(R.id.domainPrettyNameEdit, card.entry.title);
        card.editForm.setText(R.id.domainNotesEdit, card.entry.notes);
        card.editForm.setText(R.id.domainUsernameEdit, card.entry.username);
        card.updateEditUi(false);
    }
}
