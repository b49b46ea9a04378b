/*
 * Counts calls to share in a file kept through CryptoStorage, and once the count reaches the
 * threshold it shows a custom dialog whose share text opens an app chooser. share first reads the
 * stored count to decide on the dialog, then reads it again and writes the new value. The dialog's
 * listeners reach back into this class through the static dialog field and launchShareChooser. The
 * chooser wraps an email intent and adds ready-made text intents for installed apps whose package
 * names match a few substrings.
 */
package eltevel.example.passage_mvp_test.utils.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.security.alpha.CryptoStorage;

public class ShareDialog {
	/**
	 * Holds the dialog from the latest showDialog call, which CancelClickListener cancels; each
	 * new dialog replaces it.
	 */
	static AlertDialog dialog;
	static private int shareThreshold = 2; // count that must be reached before the dialog appears
	static private String shareCountKey = "share_file";
	private static int sentinelCount = 9999; // written once the dialog has been shown so it never prompts again

	/**
	 * Starting with no file, the first call finds "{}" and writes "0", and the second and third
	 * calls write 1 and 2 without a dialog. The fourth reads 2, shows the dialog and writes 9999,
	 * and the fifth reads 9999 and skips the dialog.
	 */
	public static void share(final Activity a) {
		if (shouldShowDialog(a)) {
			Runnable runnable = new ShareRunnable(a);
			showDialog(a, runnable);
			// The sentinel is written as soon as the dialog is shown, whether the user then shares
			// or cancels.
			updateShareCount(a, true);
		} else {
			updateShareCount(a, false);
		}

	}

	/**
	 * Inflates the share_dialog layout and wires its share text to the runnable and its cancel
	 * text to cancelling the stored dialog.
	 */
	private static void showDialog(final Activity a, final Runnable runnable) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(a);

		LayoutInflater inflater = a.getLayoutInflater();
		// A null parent is passed because the AlertDialog supplies the container through setView.
		View dialogView = inflater.inflate(R.layout.share_dialog, null);
		dialogBuilder.setView(dialogView);

		TextView shareTextView = (TextView) dialogView.findViewById(R.id.shareClickText);
		TextView cancelTextView = (TextView) dialogView.findViewById(R.id.cancelClickText);

		shareTextView.setOnClickListener(new RunOnClickListener(runnable));
		cancelTextView.setOnClickListener(new CancelClickListener());

		dialog = dialogBuilder.create();
		dialog.show();
	}

	/**
	 * Re-reads the count from the file instead of using the value shouldShowDialog read, so the
	 * file is the only shared state between the two calls.
	 */
	private static void updateShareCount(Activity a, boolean shared) {
		String fileContents = CryptoStorage.readFile(shareCountKey, a);
		int currentCount;
		try {
			currentCount = Integer.parseInt(fileContents);
		} catch (NumberFormatException nfe) {
			currentCount = 0;
		}
		// readFile writes "{}" into a missing file, so this marks the first call; the count is
		// seeded with "0" instead of being incremented. Any other non-numeric content parses as 0
		// and is rewritten as 1.
		if (fileContents.equals("{}")) {
			CryptoStorage.writeFile("0", shareCountKey, a);
		} else {
			currentCount++;
			int countToWrite=currentCount;
			// After the dialog has been shown, the sentinel replaces the incremented count.
			if(shared){
				countToWrite=sentinelCount;
			}else{
				countToWrite=currentCount;
			}
			CryptoStorage.writeFile(String.valueOf(countToWrite), shareCountKey, a);
		}
	}

	private static boolean shouldShowDialog(Activity a) {
		boolean shouldShow = false;
		String fileContents = CryptoStorage.readFile(shareCountKey, a);
		int currentCount;
		try {
			currentCount = Integer.parseInt(fileContents);
		} catch (NumberFormatException nfe) {
			currentCount = 0;
		}
		Log.d("TAG","^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^ "+fileContents+" "+currentCount);
		// The debug flag in StateManager forces the dialog whatever the count is; without it the
		// count must be at least 2 and must not equal 9999.
		if ((currentCount >= shareThreshold && currentCount != sentinelCount) || StateManager.debug) {
			shouldShow = true;
		}
		return shouldShow;
	}

	/**
	 * Opens a system chooser whose base target is an email intent, with extra explicit intents in
	 * front for matching Twitter, Facebook, MMS and Gmail packages, each carrying its own string
	 * resource text.
	 */
	static void launchShareChooser(Activity a) {
		Resources r = a.getResources();

		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		// Html.fromHtml turns the HTML markup in the resource string into styled text for the
		// message body.
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(r.getString(R.string.share_email_native)));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, r.getString(R.string.share_email_subject));
		emailIntent.setType("message/rfc822");

		PackageManager pm = a.getPackageManager();
		// This intent is only used to ask the package manager which activities accept plain-text
		// sends; it is never started.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		// The message/rfc822 type limits the chooser's own list to apps that handle email.
		Intent openInChooser = Intent.createChooser(emailIntent, r.getString(R.string.share_chooser_text));

		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// Package names are matched by substring, so any package containing "android.email"
			// pins the email intent to that package.
			if (packageName.contains("android.email")) {
				emailIntent.setPackage(packageName);
			} else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm")) {
				Intent intent = new Intent();
				// Naming the exact component sends each extra intent straight to the activity that
				// was found, not to every app handling the action.
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				if (packageName.contains("twitter")) {
					intent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.share_twitter));
				} else if (packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.share_facebook));
				} else if (packageName.contains("mms")) {
					intent.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.share_sms));
				} else if (packageName.contains("android.gm")) {
					// The Gmail entry gets the HTML-styled body and a subject, and switches to the
					// email type.
					intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(r.getString(R.string.share_email_gmail)));
					intent.putExtra(Intent.EXTRA_SUBJECT, r.getString(R.string.share_email_subject));
					intent.setType("message/rfc822");
				} else {
					intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(r.getString(R.string.share_email_gmail)));
					intent.putExtra(Intent.EXTRA_SUBJECT, r.getString(R.string.share_email_subject));
				}

				// LabeledIntent lets the chooser show the app's own label and icon for this entry.
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}
		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);

		// EXTRA_INITIAL_INTENTS takes a Parcelable array, which is why the list is converted
		// first; the chooser lists these entries ahead of its own matches.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		a.startActivity(openInChooser);
	}
}
