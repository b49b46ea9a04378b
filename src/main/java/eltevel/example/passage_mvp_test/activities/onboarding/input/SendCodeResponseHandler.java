/*
 * Handles the server reply to a send-code request. It hides the overlay and clears sending, then
 * opens the code screen on a valid "200" only in reset mode. Any other or invalid response shows
 * the wrong-number toast.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

import java.util.Map;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

import eltevel.camera.alpha.socket.SocketClient;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;

class SendCodeResponseHandler implements Emitter.Listener {

    final EnterPhoneNumberActivity activity;

    SendCodeResponseHandler(EnterPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        activity.loadingDialog.hide();
        activity.sending = false;
        Map<String, Object> message = JsonUtils.toMap((JSONObject)args[0]);
        if (SocketClient.isValidMessage(message.get("response"))) {
            if (((String)message.get("response")).equals("200")) {
                // Outside reset mode, proceed has already opened the code screen, so success needs
                // nothing here.
                if (StateManager.resetMode) {
                    activity.openCodeScreen();
                }
            } else {
                activity.showWrongNumber();
            }
        } else {
            activity.showWrongNumber();
        }
    }

}
