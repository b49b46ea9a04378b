/*
 * Sends at most one recognise request at a time over the shared socket, each carrying one Base64
 * image plus device and network details. No request is sent after a successful reply. The
 * RecogniseListener subscribed at construction clears inProgress when a reply finishes and sets
 * responded on a 200. These two flags together decide whether recognise accepts a frame.
 */
package eltevel.example.passage_mvp_test.components.shared.presenter;

import android.app.Activity;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import eltevel.example.passage_mvp_test.StateManager;
import eltevel.example.passage_mvp_test.components.shared.presenter.callbacks.SessionView;

/**
 * Sends recognition requests and passes the returned session id to the view
 **/
public class RecognisePresenter extends RequestPresenter {
    static final String TAG = RecognisePresenter.class.getCanonicalName();
    SessionView view = null;
    Boolean inProgress = false;
    Boolean responded = false;
    // Register listeners to incoming traffic
    public RecognisePresenter(Activity activity) {
        super(activity);
        // Subscribing only stores the handler; it receives replies after start registers it on the
        // socket.
        init();
    }

    private void init() {
        registerListener();
        inProgress = false;
        responded = false;
    }
    private void registerListener() {
        subscribe("recognise", new RecogniseListener(this));
    }

    @Override
    public void start() {
        super.start();
    }

    public void setView(SessionView view) {
        this.view = view;
    }

    /**
     * Returns false without sending while a request is pending or after a success, so the caller
     * can drop that frame. A true result means the request was emitted.
     */
    public boolean recognise(long procTime, byte[] imageData) {
        //  do not send a request while the previous one is pending or after a successful response
        if (inProgress || responded) return false;

        inProgress = true;

        Map map = new HashMap<>(); {
            map.put("userId", StateManager.getUserId());
            map.put("deviceId", StateManager.deviceId);
            map.put("point", "{\"x\":0,\"y\":0}");
            map.put("device", "android");
            map.put("format", StateManager.frameFormat);
            // publish overwrites this value with the last measured round trip for the event.
            map.put("totalRequestTime", StateManager.frameSize.toString());
            map.put("deviceName", StateManager.hardwareId);
            map.put("network", StateManager.networkType);
            map.put("procTime", procTime + "");
            // Base64.DEFAULT inserts line breaks into the encoded text.
            map.put("imgDataB64", Base64.encodeToString(imageData, Base64.DEFAULT));
        }

        publish("recognise", map);

        return true;
    }
}
