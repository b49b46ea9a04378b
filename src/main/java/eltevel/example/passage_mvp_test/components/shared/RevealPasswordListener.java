/*
 * Click handler on the eyeOff icon, which is visible while the text is masked; a tap asks the
 * PasswordField to reveal it.
 */
package eltevel.example.passage_mvp_test.components.shared;

import android.view.View;

final class RevealPasswordListener implements View.OnClickListener {

    private final PasswordField owner;

    RevealPasswordListener(PasswordField owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setRevealed(true);
    }
}
