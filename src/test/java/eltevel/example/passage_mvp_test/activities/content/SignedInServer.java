package eltevel.example.passage_mvp_test.activities.content;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import eltevel.example.passage_mvp_test.StateManager;
import eltevel.security.alpha.KeyManager;
import eltevel.security.alpha.hash.HashUtils;
import stubs.server.PassageServer;

/** Starts the server stand-in and signs a user in through its own protocol, as login leaves it. */
final class SignedInServer {
    static final String NUMBER = "+447700900123";
    final PassageServer server = PassageServer.start(9092);

    SignedInServer() throws Exception {
        StateManager.socket = null;
        StateManager.init(RuntimeEnvironment.getApplication());
        call("sendVerificationText", "number", NUMBER, "deviceId", StateManager.deviceId);
        String code = server.sms().lastText(NUMBER).replaceAll("\\D", "");
        String userId = call("verifyCode", "hash", HashUtils.hash(HashUtils.hashPair(NUMBER, code))).getString("userId");
        for (int i = 0; i < 4; i++) {
            call("register", "userId", userId, "imgDataB64", face(), "isFirst", i == 0 ? "1" : "0");
        }
        String sessionId = call("recognise", "userId", userId, "imgDataB64", face()).getString("sessionId");
        StateManager.setTempUserId(userId);
        StateManager.commitUserId();
        StateManager.setSessionId(sessionId);
        KeyManager.ensureKeys(RuntimeEnvironment.getApplication(), StateManager.version);
    }

    void stop() {
        StateManager.socket.disconnect();
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static JSONObject call(String event, String... keyValues) throws Exception {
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

    /** A 320x320 grey frame, dark left half and light right half. */
    private static String face() throws Exception {
        BufferedImage img = new BufferedImage(320, 320, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 320; x++) {
                img.getRaster().setSample(x, y, 0, x < 160 ? 40 : 210);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
