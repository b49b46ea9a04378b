/*
 * An inactivity timer that first calls an optional warning callback and later shows a modal
 * message. scheduleTimeout posts WarningTask at half the timeout and TimeoutStartTask at the full
 * timeout. Both check running when they fire, and stop clears running and removes both posts.
 */
package eltevel.example.passage_mvp_test.components.shared;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import eltevel.example.passage_mvp_test.R;

public class TimeoutDialog {

    private static final String TAG = TimeoutDialog.class.getCanonicalName();
    /**
     * With the default of 10000 ms and a fraction of 0.5, the warning fires at 5000 ms.
     */
    private static int DEFAULT_TIMEOUT = 10 * 1000; // 10s in ms
    private static float WARNING_FRACTION = 0.5f;

    Handler handler = null;
    AlertDialog dialog = null;
    TextView messageView = null;
    Activity activity = null;
    Boolean running = false;

    private int messageId = 0;
    HashMap messages = new HashMap<Integer, String>();

    Runnable warningCallback = null;
    Runnable timeoutCallback = null;

    Runnable timeoutStartTask = new TimeoutStartTask(this);
    Runnable warningTask = new WarningTask(this);

    public TimeoutDialog(Activity activity, HashMap messages) {
        this.activity = activity;
        this.messages = messages;
        messageId = 0;
        running = false;
        // A no-argument Handler binds to the constructing thread's looper, so the scheduled tasks
        // run on that thread.
        handler = new Handler();
        initialize();
    }

    private void initialize() {
        buildDialog();
    }

    private void buildDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.timeout_dialog, null);
        messageView = (TextView) layout.findViewById(R.id.dialog_text);
        TextView clickView = (TextView) layout.findViewById(R.id.dialog_button);
        clickView.setOnClickListener(new DialogButtonListener(this));
        builder.setView(layout);
        dialog = builder.create();
        // Touching outside and pressing back are both blocked, so the dialog button, which hides
        // the dialog and shows the login frame, is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    final String currentMessage() {

        // get our timeout message as a string
        String msg;

        // If the map is null or has no entry for messageId (0 by default), the
        // timeout_default_message string is used.
        if (messages != null && messages.containsKey(messageId)) {
            msg = (String) messages.get(messageId);

        } else {
            msg = activity.getString(R.string.timeout_default_message);
        }

        return msg;
    }

    public void start() {
        scheduleTimeout(DEFAULT_TIMEOUT);
    }

    public void scheduleTimeout(int timeout) {
        // The same Runnable instances are reused, so one stop removes every pending post, even
        // after several scheduleTimeout calls.
        running = true;
        handler.postDelayed(timeoutStartTask, timeout);
        handler.postDelayed(warningTask, (long) (timeout * WARNING_FRACTION));
    }

    public void setTimeoutCallback(Runnable timeoutCallback) {
        this.timeoutCallback = timeoutCallback;
    }

    public void showMessage(String text) {
        activity.runOnUiThread(new MessageTask(this, text));
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(timeoutStartTask);
        handler.removeCallbacks(warningTask);
    }

    public void setMessageId(int id) {
        messageId = id;
    }

    public void setWarningCallback(Runnable warningCallback) {
        this.warningCallback = warningCallback;
    }
}
