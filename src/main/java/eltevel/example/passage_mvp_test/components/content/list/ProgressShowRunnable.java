/*
 * Posted by showProgressBar to make the row's progress spinner visible. The layout must have been
 * bound once so that progressBar is set.
 */
package eltevel.example.passage_mvp_test.components.content.list;

import android.view.View;

class ProgressShowRunnable implements Runnable {
    final DomainCardLayout layout;

    ProgressShowRunnable(DomainCardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.progressBar.setVisibility(View.VISIBLE);
    }
}
