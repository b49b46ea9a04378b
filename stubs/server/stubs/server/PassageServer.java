/*
 * Runs the in-memory protocol behind the app's socket: every event goes through on, whose handler
 * runs under the server's lock and whose reply is emitted back on the same event name. An account
 * starts with sendVerificationText and verifyCode, which create the user. Register then streams
 * frames until one becomes the face reference, and recognise matches a frame against that
 * reference and opens a session. Session events find the user by sessionId and work on that user's
 * entries. A reset text plus verifyResetCode adds a device to an existing number, and all state is
 * lost when the server stops.
 */
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;

import eltevel.security.alpha.hash.HashUtils;

/**
 * Stand-in for the Passage socket.io server that StateManager.socket talks to (the URL in
 * R.array.a). It listens on 127.0.0.1 only, keeps everything in memory and answers each event on
 * the event's own name, echoing the request's timestamp. Codes: 200/201 success, 406 keep sending
 * frames, 401 unknown session, 403 wrong code, token or face, 404 unknown user or entry, 407 frame
 * without contrast (a row of R.array.register_errors).
 */
public class PassageServer {
    /** Good frames a register/reRegister stream needs before the last one becomes the reference. */
    static final int FRAMES_NEEDED = 4;

    /**
     * One account: entries is keyed by entryId and keeps insertion order, so lists come back
     * oldest first; goodFrames counts the current run of usable register frames.
     */
    static class User {
        final String userId;
        final Set<String> deviceIds = new LinkedHashSet<>();
        final Map<String, Map<String, Object>> entries = new LinkedHashMap<>();
        Frame reference;
        int goodFrames;
        String publicKey;
        String securityVersion;

        User(String userId) {
            this.userId = userId;
        }
    }

    /**
     * A code waiting for its verify event; reset decides whether verifyCode or verifyResetCode may
     * take it.
     */
    static class PendingCode {
        final String code;
        final String deviceId;
        final boolean reset;

        PendingCode(String code, String deviceId, boolean reset) {
            this.code = code;
            this.deviceId = deviceId;
            this.reset = reset;
        }
    }

    private final SocketIOServer server;
    private final SmsGateway sms = new SmsGateway();
    private final SecureRandom random = new SecureRandom();
    private final ObjectMapper json = new ObjectMapper();
    /**
     * Keyed by number, so a second text to the same number replaces the first code.
     */
    private final Map<String, PendingCode> pendingCodes = new HashMap<>();
    private final Map<String, User> usersByNumber = new HashMap<>();
    /**
     * Keyed by userId; usersByNumber points at the same objects.
     */
    private final Map<String, User> users = new HashMap<>();
    /**
     * Maps sessionId to user; nothing in this class removes a session, so each stays valid until
     * the server stops.
     */
    private final Map<String, User> sessions = new HashMap<>();
    /**
     * Shared by all users, so entry ids never repeat across accounts; the first is "1".
     */
    private int lastEntryId = 0;

    private PassageServer(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // The 1 MiB limits let a Base64 camera frame through in one message.
        config.setMaxFramePayloadLength(1 << 20);
        config.setMaxHttpContentLength(1 << 20);
        // Lets a restarted server bind the port at once.
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        on("sendVerificationText", data -> sendText(data, false));
        on("sendResetText", data -> sendText(data, true));
        on("verifyCode", data -> verify(data, false));
        on("verifyResetCode", data -> verify(data, true));
        on("register", this::register);
        // reRegister shares register's handler, so both behave the same.
        on("reRegister", this::register);
        on("recognise", this::recognise);
        // Events from here on need a known sessionId.
        onSession("setPublicKey", this::setPublicKey);
        onSession("getAllEntries", this::getAllEntries);
        onSession("getEntry", this::getEntry);
        onSession("createEntry", this::createEntry);
        onSession("updateEntry", this::updateEntry);
        onSession("deleteEntry", this::deleteEntry);
    }

    /** Starts a server on 127.0.0.1:port and returns once it listens. */
    public static PassageServer start(int port) {
        PassageServer passageServer = new PassageServer(port);
        passageServer.server.start();
        return passageServer;
    }

    public void stop() {
        server.stop();
    }

    /** The gateway that "sent" this server's texts. */
    public SmsGateway sms() {
        return sms;
    }

    /** Runs the server on port 9092 (or args[0]) until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9092;
        start(port);
        System.out.println("Passage server stand-in listening on 127.0.0.1:" + port);
        // Joining its own thread blocks main for ever while the socket server works on its own
        // threads.
        Thread.currentThread().join();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void on(String event, Function<Map<String, Object>, Map<String, Object>> handler) {
        // The payload is read as a Map. Handlers share plain HashMaps, so each one runs under this
        // server's lock even when events arrive on several threads. The reply is sent as a new
        // event of the same name, not through ackRequest.
        server.addEventListener(event, Map.class, (client, data, ackRequest) -> {
            Map<String, Object> reply;
            synchronized (this) {
                reply = handler.apply(data);
            }
            if (data.get("timestamp") != null) {
                reply.put("timestamp", data.get("timestamp"));
            }
            client.sendEvent(event, reply);
        });
    }

    /** A request of a signed-in user: an unknown sessionId gets "401". */
    private void onSession(String event, BiFunction<User, Map<String, Object>, Map<String, Object>> handler) {
        // The session lookup runs inside on's lock, like the handler.
        on(event, data -> {
            User user = sessions.get(text(data, "sessionId"));
            return user == null ? reply("401") : handler.apply(user, data);
        });
    }

    private static Map<String, Object> reply(String response, Object... keyValues) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("response", response);
        // Pairs follow response: reply("201", "userId", id) gives {response=201, userId=id}; an
        // odd last argument is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            reply.put((String) keyValues[i], keyValues[i + 1]);
        }
        return reply;
    }

    private static String text(Map<String, Object> data, String key) {
        Object value = data.get(key);
        // String.valueOf makes a number sent as JSON match its text: 1 becomes "1", which the
        // isFirst and entryId lookups rely on.
        return value == null ? null : String.valueOf(value);
    }

    private static String hash(String first, String second) {
        // Both the resetToken check and the code check go through this same pair hash.
        return HashUtils.hash(HashUtils.hashPair(first, second));
    }

    private Map<String, Object> sendText(Map<String, Object> data, boolean reset) {
        String number = text(data, "number");
        if (reset) {
            User user = usersByNumber.get(number);
            // A reset text only goes to a known number whose resetToken equals hash(number,
            // userId); otherwise no code is made.
            if (user == null || !hash(number, user.userId).equals(text(data, "resetToken"))) {
                return reply("403");
            }
        }
        // Four digits, zero-padded: if nextInt gives 42, the code is "0042".
        String code = String.format("%04d", random.nextInt(10000));
        pendingCodes.put(number, new PendingCode(code, text(data, "deviceId"), reset));
        sms.send(number, "Your Passage code is " + code);
        return reply("200");
    }

    /** The app sends only hash(number + code), so the pending number whose hash matches is found. */
    private Map<String, Object> verify(Map<String, Object> data, boolean reset) {
        String codeHash = text(data, "hash");
        // The number is not sent, so every pending code is tried; a normal code never satisfies
        // verifyResetCode, and the reverse.
        for (Map.Entry<String, PendingCode> pending : pendingCodes.entrySet()) {
            String number = pending.getKey();
            PendingCode code = pending.getValue();
            if (code.reset == reset && hash(number, code.code).equals(codeHash)) {
                // The return that follows at once keeps the loop from continuing over the changed
                // map.
                pendingCodes.remove(number);
                if (reset) {
                    // The number is in usersByNumber because sendText checked it before storing a
                    // reset code; the reply carries no userId.
                    usersByNumber.get(number).deviceIds.add(code.deviceId);
                    return reply("200");
                }
                // Each non-reset verify makes a fresh user with a random UUID, and the number now
                // maps to it.
                User user = new User(UUID.randomUUID().toString());
                user.deviceIds.add(code.deviceId);
                users.put(user.userId, user);
                usersByNumber.put(number, user);
                return reply("201", "userId", user.userId);
            }
        }
        return reply("403");
    }

    private Map<String, Object> register(Map<String, Object> data) {
        User user = users.get(text(data, "userId"));
        if (user == null) {
            return reply("404");
        }
        Frame frame = Frame.read(text(data, "imgDataB64"));
        // An unreadable or flat frame clears the count, so the needed frames must come in one
        // unbroken run.
        if (frame == null || !frame.hasContrast()) {
            user.goodFrames = 0;
            return reply("407");
        }
        // isFirst "1" restarts the count for a new stream.
        if ("1".equals(text(data, "isFirst"))) {
            user.goodFrames = 0;
        }
        // With FRAMES_NEEDED at 4, good frames one to three get 406; the fourth gets 200, becomes
        // the reference and resets the count for the next stream.
        user.goodFrames++;
        if (user.goodFrames < FRAMES_NEEDED) {
            return reply("406");
        }
        user.goodFrames = 0;
        user.reference = frame;
        return reply("200");
    }

    private Map<String, Object> recognise(Map<String, Object> data) {
        User user = users.get(text(data, "userId"));
        // A user who never finished register has no reference and gets 404.
        if (user == null || user.reference == null) {
            return reply("404");
        }
        Frame frame = Frame.read(text(data, "imgDataB64"));
        // There is no contrast check here: only the match against the reference decides.
        if (frame == null || !frame.matches(user.reference)) {
            return reply("403");
        }
        // Every success opens a new session, and earlier sessionIds stay valid too.
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user);
        List<Object> domains = new ArrayList<>();
        for (Map<String, Object> entry : user.entries.values()) {
            // Domains come in entry creation order, with "" where an entry has no encDomain.
            domains.add(entry.getOrDefault("encDomain", ""));
        }
        return reply("200", "sessionId", sessionId, "domains", domains);
    }

    private Map<String, Object> setPublicKey(User user, Map<String, Object> data) {
        // Stored as sent, or null if absent; each call overwrites the last.
        user.publicKey = text(data, "publicKey");
        user.securityVersion = text(data, "securityVersion");
        return reply("200");
    }

    private Map<String, Object> getAllEntries(User user, Map<String, Object> data) {
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Map<String, Object> entry : user.entries.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            // These columns are fixed, with "" for missing ones; any other enc* field of an entry
            // comes back only through getEntry.
            for (String key : new String[] {"entryId", "encDomain", "encTitle", "encUsername", "encNotes"}) {
                row.put(key, entry.getOrDefault(key, ""));
            }
            entries.add(row);
        }
        List<Map<String, Object>> devices = new ArrayList<>();
        for (String deviceId : user.deviceIds) {
            devices.add(Map.of("deviceId", deviceId));
        }
        return reply("200", "entries", entries, "devices", devices);
    }

    private Map<String, Object> getEntry(User user, Map<String, Object> data) {
        // Looked up only among this user's entries, so another user's entryId gives 404.
        Map<String, Object> entry = user.entries.get(text(data, "entryId"));
        if (entry == null) {
            return reply("404");
        }
        try {
            // The whole entry, entryId and every stored enc* field, goes back as one JSON string
            // rather than a nested object.
            return reply("200", "entry", json.writeValueAsString(entry));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> createEntry(User user, Map<String, Object> data) {
        Map<String, Object> entry = new LinkedHashMap<>();
        // Pre-increment: the first entry made on this server gets "1".
        String entryId = String.valueOf(++lastEntryId);
        entry.put("entryId", entryId);
        putEncrypted(entry, data);
        user.entries.put(entryId, entry);
        return reply("201", "entryId", entryId);
    }

    private Map<String, Object> updateEntry(User user, Map<String, Object> data) {
        Map<String, Object> entry = user.entries.get(text(data, "entryId"));
        if (entry == null) {
            return reply("404");
        }
        putEncrypted(entry, data);
        // Fields missing from the request keep their old values; fields that are sent overwrite
        // them.
        return reply("200", "entryId", entry.get("entryId"));
    }

    private Map<String, Object> deleteEntry(User user, Map<String, Object> data) {
        String entryId = text(data, "entryId");
        return user.entries.remove(entryId) == null ? reply("404") : reply("200", "entryId", entryId);
    }

    /** Copies the enc* fields as they came: to the server they are ciphertext. */
    private static void putEncrypted(Map<String, Object> entry, Map<String, Object> data) {
        for (Map.Entry<String, Object> field : data.entrySet()) {
            // Only keys starting with enc are kept, so entryId and other request keys never
            // overwrite; a null value is skipped and so cannot clear a field.
            if (field.getKey().startsWith("enc") && field.getValue() != null) {
                entry.put(field.getKey(), String.valueOf(field.getValue()));
            }
        }
    }
}
