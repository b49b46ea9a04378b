/*
 * Runnable that opens the share chooser for the given activity when it runs.
 */
package eltevel.example.passage_mvp_test.utils.share;

import android.app.Activity;

final class ShareRunnable implements Runnable {
	final Activity activity;

	ShareRunnable(Activity a) {
		activity = a;
	}

	@Override
	public void run() {
		ShareDialog.launchShareChooser(activity);
	}
}
