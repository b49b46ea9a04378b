package eltevel.example.passage_mvp_test;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import eltevel.security.alpha.hash.HashUtils;
import stubs.server.PassageServer;

/** Drives the server stand-in's own protocol from a test, through the app's socket. */
public final class ServerProtocol {

    /** Sends event with the given keys and values and returns the server's reply to it. */
    public static JSONObject request(String event, String... keyValues) throws Exception {
        JSONObject data = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        CompletableFuture<JSONObject> reply = new CompletableFuture<>();
        StateManager.socket.on(event, args -> reply.complete((JSONObject) args[0]));
        StateManager.socket.emit(event, data);
        try {
            return reply.get(10, TimeUnit.SECONDS);
        } finally {
            StateManager.socket.off(event);
        }
    }

    /** Sign-up's number and code steps, as the phone-number and code screens drive them: the new user id. */
    public static String signUp(PassageServer server, String number) throws Exception {
        request("sendVerificationText", "number", number, "deviceId", StateManager.deviceId);
        String code = server.sms().lastText(number).replaceAll("\\D", "");
        JSONObject verified = request("verifyCode", "hash", HashUtils.hash(HashUtils.hashPair(number, code)));
        assertEquals("201", verified.getString("response"));
        return verified.getString("userId");
    }
}
