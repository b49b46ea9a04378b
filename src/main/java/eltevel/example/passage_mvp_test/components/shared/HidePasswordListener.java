/*
 * Click handler on the eyeOn icon, which is visible while the text is revealed; a tap calls
 * setRevealed(false) to mask it.
 */
package eltevel.example.passage_mvp_test.components.shared;

import android.view.View;

final class HidePasswordListener implements View.OnClickListener {

    private final PasswordField owner;

    HidePasswordListener(PasswordField owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setRevealed(false);
    }
}
