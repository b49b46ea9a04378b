/*
 * Floating-button handler that InitCardRunnable installs when a card opens; a tap switches the
 * card into edit mode.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.View;

class EditClickListener implements View.OnClickListener {

    final InitCardRunnable initRunnable;

    EditClickListener(InitCardRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void onClick(View view) {
        initRunnable.card.setEditMode(true);
    }
}
