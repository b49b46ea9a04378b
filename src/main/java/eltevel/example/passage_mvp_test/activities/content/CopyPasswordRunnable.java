/*
 * On the UI thread, copies a decrypted password to the clipboard. When the entry also has a usable
 * web address, it opens the web screen with the username, password and address. A null or empty
 * address only copies.
 */
package eltevel.example.passage_mvp_test.activities.content;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;

import eltevel.example.passage_mvp_test.activities.web.WebActivity;

class CopyPasswordRunnable implements Runnable
{
    final ShowPasswordResponseHandler parent;
    final String password;
    final String url;
    final String username;

    CopyPasswordRunnable(ShowPasswordResponseHandler showPasswordResponseHandler, String password, String url, String username)
    {
        parent = showPasswordResponseHandler;
        this.password = password;
        this.url = url;
        this.username = username;
    }
    @Override
    public void run() {
        ClipboardManager clipboard = (ClipboardManager)parent.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("password", this.password);
        clipboard.setPrimaryClip(clip);

        String modifiedUrl = url;

        // Turns a null address into an empty string, so the check below never calls equals on
        // null.
        if ((url == null) || (url.equals(""))) {
            modifiedUrl = "";
        }

        if (!modifiedUrl.equals("")) {
            if ((!modifiedUrl.startsWith("http://")) && (!modifiedUrl.startsWith("https://"))) {
                modifiedUrl = "http://" + modifiedUrl;
            }
            // An address that still fails the platform's web-URL pattern opens nothing; the
            // password stays on the clipboard.
            if (Patterns.WEB_URL.matcher(modifiedUrl).matches()) {
                Intent i = new Intent(parent.activity.activity, WebActivity.class);
                i.putExtra("username", username);
                i.putExtra("password", password);
                i.putExtra("url", modifiedUrl);
                parent.activity.activity.startActivity(i);
            }
        }
    }
}
