/*
 * Click handler whose onClick does nothing. The presenter it stores is never read.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final EntryCardBase presenter;

    NoOpClickListener(EntryCardBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {

    }
}
