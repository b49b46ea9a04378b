/*
 * Applies session callbacks to the login activity. onDone posts a label update; the first session
 * id stops the timeout indicator, stores the id, sends the public key and shows the success UI;
 * errors are only logged.
 */
package eltevel.example.passage_mvp_test.activities.login;

import android.util.Log;

import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.components.shared.presenter.callbacks.SessionView;
import eltevel.example.passage_mvp_test.utils.security.SecurityKeys;

class LoginSessionView implements SessionView {
    final LoginActivity activity;

    LoginSessionView(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // runOnUiThread lets the label update touch views whichever thread delivers onDone.
        activity.runOnUiThread(new ShowLabelRunnable(this));
    }

    @Override
    public void onSessionId(String sessionId){
        Log.d(LoginActivity.TAG, "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
        // The sessionReceived flag makes this one-shot. Later session ids are ignored.
        if (!activity.sessionReceived) {
            Log.d(LoginActivity.TAG, "$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-$-");
            activity.sessionReceived = true;
            activity.timeoutIndicator.stop();
            StateManager.setSessionId(sessionId);
            SecurityKeys.sendPublicKey(activity.getApplicationContext());
            activity.showSuccessUi();
        }
    }

    @Override
    public void onSessionError(String message){
        Log.d(LoginActivity.TAG, "ERROR : " + message);
    }
}
