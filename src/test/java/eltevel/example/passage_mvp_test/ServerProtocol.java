/*
 * Test helpers that talk to the PassageServer stub over StateManager.socket: request sends one
 * event and blocks for its reply, await polls a condition, and signUp chains requests for the
 * sign-up steps.
 */
package eltevel.example.passage_mvp_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import eltevel.security.alpha.hash.HashUtils;
import stubs.server.PassageServer;

/** Drives the server stand-in's own protocol from a test, through the app's socket, and waits for its effects. */
public final class ServerProtocol {

    /** Waits up to 10 s for done, running the main looper's due tasks meanwhile, and asserts it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 200 tries at 50 ms each make up the limit; the condition is checked once more after the
        // loop so the assertion reports its final value.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Sends event with the given keys and values and returns the server's reply to it. */
    public static JSONObject request(String event, String... keyValues) throws Exception {
        JSONObject data = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        CompletableFuture<JSONObject> reply = new CompletableFuture<>();
        // The listener is registered before emit, so a reply cannot arrive unheard; it completes
        // the future with the first argument cast to JSONObject.
        StateManager.socket.on(event, args -> reply.complete((JSONObject) args[0]));
        StateManager.socket.emit(event, data);
        try {
            // get throws TimeoutException after 10 s, and the finally removes the event's listener
            // either way so a later request starts clean.
            return reply.get(10, TimeUnit.SECONDS);
        } finally {
            StateManager.socket.off(event);
        }
    }

    /** Sign-up's number and code steps, as the phone-number and code screens drive them: the new user id. */
    public static String signUp(PassageServer server, String number) throws Exception {
        request("sendVerificationText", "number", number, "deviceId", StateManager.deviceId);
        // Only the digits of the last text sent to that number are kept, so any surrounding words
        // do not matter.
        String code = server.sms().lastText(number).replaceAll("\\D", "");
        JSONObject verified = request("verifyCode", "hash", HashUtils.hash(HashUtils.hashPair(number, code)));
        assertEquals("201", verified.getString("response"));
        return verified.getString("userId");
    }
}
