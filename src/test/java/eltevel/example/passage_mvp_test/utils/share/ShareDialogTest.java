/*
 * Tests the share prompt. Calls to ShareDialog.share show nothing until the fourth, which shows
 * the dialog once. Its share action opens a chooser whose base intent is an email. The chooser
 * also carries one labelled intent, with its own text, for each app that handles plain-text sends.
 * The dialog is kept in the static field ShareDialog.dialog, which the test reads directly.
 */
package eltevel.example.passage_mvp_test.utils.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eltevel.example.passage_mvp_test.R;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void fourthCallShowsThePromptOnceAndShareOpensTheChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering four apps for plain-text ACTION_SEND gives the chooser targets to build
        // labelled intents for.
        String[] targets = {"com.twitter.android", "com.facebook.katana", "com.android.mms", "com.google.android.gm"};
        for (String pkg : targets) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Send";
            shadowOf(activity.getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }

        // The first three calls show no dialog at all.
        for (int i = 0; i < 3; i++) {
            ShareDialog.share(activity);
            assertNull(ShadowDialog.getLatestDialog());
        }
        ShareDialog.share(activity);
        // Only the fourth call shows the prompt.
        assertTrue(ShareDialog.dialog.isShowing());

        ShareDialog.dialog.findViewById(R.id.shareClickText).performClick();
        // The share action starts a chooser. Its base intent is an email with the share subject,
        // and the per-app intents ride in EXTRA_INITIAL_INTENTS.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals(activity.getString(R.string.share_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        Map<String, String> texts = new HashMap<>();
        // Collects each target's text by its source package, so each app can be checked for its
        // own message.
        for (Parcelable p : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
            LabeledIntent target = (LabeledIntent) p;
            texts.put(target.getSourcePackage(), target.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        }
        assertEquals(activity.getString(R.string.share_twitter), texts.get("com.twitter.android"));
        assertEquals(activity.getString(R.string.share_facebook), texts.get("com.facebook.katana"));
        assertEquals(activity.getString(R.string.share_sms), texts.get("com.android.mms"));
        assertTrue(texts.get("com.google.android.gm").contains("Passage"));

        // After cancel, a fifth call creates no new dialog: the latest dialog is still the one
        // already dismissed.
        ShareDialog.dialog.findViewById(R.id.cancelClickText).performClick();
        assertFalse(ShareDialog.dialog.isShowing());
        ShadowDialog latest = shadowOf(ShareDialog.dialog);
        ShareDialog.share(activity);
        assertSame(latest, shadowOf(ShadowDialog.getLatestDialog()));
    }
}
