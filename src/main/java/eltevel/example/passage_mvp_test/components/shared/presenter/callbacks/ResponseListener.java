/*
 * Receives one event's reply: onError when it has no code, otherwise one status callback followed
 * by onFinished.
 */
package eltevel.example.passage_mvp_test.components.shared.presenter.callbacks;

import java.util.Map;

public interface ResponseListener {
    void onSuccess(Map map);

    void onError(String message);

    void onAccepted(Map map);

    void onNoContent(Map map);

    void onOtherStatus(Map map);

    void onFinished(Map map);
}
