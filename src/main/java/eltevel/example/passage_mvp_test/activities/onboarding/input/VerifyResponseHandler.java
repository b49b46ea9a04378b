/*
 * Handles the verify reply; it clears verifying and hides the overlay before parsing, so a
 * rejected code can be retried.
 */
package eltevel.example.passage_mvp_test.activities.onboarding.input;

import java.util.Map;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

import eltevel.camera.alpha.socket.SocketClient;
import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.utils.misc.JsonUtils;

class VerifyResponseHandler implements Emitter.Listener {

    final CodeActivity activity;
    VerifyResponseHandler(CodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        activity.verifying = false;
        activity.loadingDialog.hide();
        Map<String, Object> message = JsonUtils.toMap((JSONObject)args[0]);
        if (SocketClient.isValidMessage(message.get("response"))) {
            // In normal mode both 200 and 201 succeed and the returned userId is stored as the
            // temporary id; in reset mode only 200 succeeds, so 201 during a reset shows the
            // wrong-code toast.
            if ((((String)message.get("response")).equals("200") || ((String)message.get("response")).equals("201")) && !StateManager.resetMode) {
                StateManager.setTempUserId((String)message.get("userId"));
                activity.openTutorial();
            } else if (((String)message.get("response")).equals("200") && StateManager.resetMode) {
                activity.openTutorial();
            } else {
                activity.showWrongCode();
            }
        } else {
            activity.showWrongCode();
        }
    }

}
