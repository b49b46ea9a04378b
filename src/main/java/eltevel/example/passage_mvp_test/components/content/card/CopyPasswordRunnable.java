/*
 * Runs on the UI thread when a later decrypted reply arrives. It puts the password on the
 * clipboard as plain text. If the entry's domain forms a web URL, it opens WebActivity with the
 * entry's username, password and URL. Last, it shows the password in the card's secret field.
 */
package eltevel.example.passage_mvp_test.components.content.card;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;

import eltevel.example.passage_mvp_test.activities.web.WebActivity;

class CopyPasswordRunnable implements Runnable {
    final InfoCard card;
    final String password;

    CopyPasswordRunnable(InfoCard card, String password) {
        this.card = card;
        this.password = password;
    }

    @Override
    public void run() {
        ClipboardManager clipboard = (ClipboardManager)
                card.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("password", password);
        clipboard.setPrimaryClip(clip);
        String url = card.entry.domain;
        // An empty domain skips the browser step; the clipboard copy has already happened by then.
        if (!url.equals("")) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            if (Patterns.WEB_URL.matcher(url).matches()) {
                Intent intent = new Intent(card.activity, WebActivity.class);
                intent.putExtra("username", card.entry.username);
                intent.putExtra("password", card.entry.password);
                intent.putExtra("url", url);
                card.activity.startActivity(intent);
            }
        }
        card.secretField.setValue(card.entry.password);
    }
}
