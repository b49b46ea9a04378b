/*
 * Brings the app to the signed-in state ContentActivity expects by using the server's own
 * requests. It signs up a number, registers four reference images, recognises a fifth to get a
 * session, then stores the user id, session and keys in StateManager as login would. It must be
 * built before the activity, and stop must run after each test so the port is free again.
 */
package eltevel.example.passage_mvp_test.activities.content;

import static eltevel.example.passage_mvp_test.ServerProtocol.request;
import static eltevel.example.passage_mvp_test.ServerProtocol.signUp;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

import eltevel.example.passage_mvp_test.StateManager;
import eltevel.security.alpha.KeyManager;
import stubs.server.PassageServer;

/** Starts the server stand-in and signs a user in through its own protocol, as login leaves it. */
final class SignedInServer {
    static final String NUMBER = "+447700900123";
    /**
     * Field initialisers run before the constructor body, so the server is listening before any
     * request is sent.
     */
    final PassageServer server = PassageServer.start(9092);

    SignedInServer() throws Exception {
        // Cleared before init so that no socket from an earlier test stays attached.
        StateManager.socket = null;
        StateManager.init(RuntimeEnvironment.getApplication());
        String userId = signUp(server, NUMBER);
        // Four registrations; only the first sends isFirst "1".
        for (int i = 0; i < 4; i++) {
            request("register", "userId", userId, "imgDataB64", face(), "isFirst", i == 0 ? "1" : "0");
        }
        String sessionId = request("recognise", "userId", userId, "imgDataB64", face()).getString("sessionId");
        // The id is set as temporary and then committed, so it becomes the stored user id.
        StateManager.setTempUserId(userId);
        StateManager.commitUserId();
        StateManager.setSessionId(sessionId);
        // Keys for the current version must exist before the tests encrypt or read entries.
        KeyManager.ensureKeys(RuntimeEnvironment.getApplication(), StateManager.version);
    }

    void stop() {
        StateManager.socket.disconnect();
        server.stop();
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
