package eltevel.example.passage_mvp_test.components.shared.presenter.callbacks;

/**
 * Used to provide communication between the recognition/session handler
 * and its view
 */
public interface SessionView {
    /**
     * Receives the non-null session id from a 200 response.
     */
    void onSessionId(String id);
    void onDone();
    void onSessionError(String message);
}
