/*
 * Click handler that cancels the share dialog most recently stored in ShareDialog, if there is
 * one.
 */
package eltevel.example.passage_mvp_test.utils.share;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (ShareDialog.dialog != null) {
			ShareDialog.dialog.cancel();
		}
	}
}
