/*
 * Handles server replies to the recognise event for a RecognisePresenter, reading and writing that
 * presenter's fields directly. A 200 reply sets responded, which stops further recognise requests.
 * It also sends the count of recognise requests made so far to analytics and passes the session id
 * or an error to the view. Statuses other than 200, 201 and 204 end the view via onDone.
 * onFinished clears inProgress so the next frame can be sent.
 */
package eltevel.example.passage_mvp_test.components.shared.presenter;

import android.util.Log;

import java.util.Map;

import eltevel.example.passage_mvp_test.R;
import eltevel.example.passage_mvp_test.components.shared.presenter.callbacks.ResponseListener;
import eltevel.example.passage_mvp_test.utils.misc.AnalyticsHelper;

class RecogniseListener implements ResponseListener {
    final RecognisePresenter presenter;
    RecogniseListener(RecognisePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        Log.d(RecognisePresenter.TAG, "ERROR : " + message);
    }
    @Override
    public void onNoContent(Map map) {}
    @Override
    public void onAccepted(Map map) {}
    @Override
    public void onOtherStatus(Map map) {
        // Any status other than 200, 201 and 204 lands here; 201 and 204 replies are ignored.
        presenter.view.onDone();
    }
    @Override
    public void onSuccess(Map map) {
        presenter.responded = true;

        // track the total number of requests made until get the response
        int frameCount = presenter.stats.countFor("recognise");
        AnalyticsHelper.sendEventWithValue(presenter.activity,
                R.string.category_image,
                R.string.action_frame_count_login,
                R.string.label_success,
                frameCount);

        // The view gets the id only when the key exists and its value is non-null. A missing key
        // and a null value both go to onSessionError, each with its own message.
        if (map.containsKey("sessionId")) {
            String sessionId = (String)map.get("sessionId");

            if (sessionId != null) {
                presenter.view.onSessionId(sessionId);
            }
            else {
                presenter.view.onSessionError("session id or domains failed");
            }
        }
        else {
            presenter.view.onSessionError("request do not contain session id or domains");
        }

    }
    @Override
    public void onFinished(Map map) {
        // allow the next request
        presenter.inProgress = false;
    }
}
