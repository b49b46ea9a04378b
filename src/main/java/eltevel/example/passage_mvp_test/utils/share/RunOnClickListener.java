/*
 * Click handler that runs the given Runnable each time the view is clicked.
 */
package eltevel.example.passage_mvp_test.utils.share;

import android.view.View;

final class RunOnClickListener implements View.OnClickListener {
	final Runnable runnable;

	RunOnClickListener(Runnable r) {
		runnable = r;
	}

	@Override
	public void onClick(View v) {
		runnable.run();
	}
}
