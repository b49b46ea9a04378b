/*
 * Opens the add-entry dialog on click, reaching ContentActivity through HideOverlayRunnable and
 * that runnable's parent.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.view.View;

/* package */ class FabClickListener implements View.OnClickListener {
    final HideOverlayRunnable parent;

    /* package */ FabClickListener(HideOverlayRunnable parent) {
        this.parent = parent;
    }

    public void onClick(View v) {
        this.parent.parent.activity.showDomainDialog();
    }
}
