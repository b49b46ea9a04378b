/*
 * PassageServer.sendText calls send while holding the server's lock. Both methods also lock the
 * gateway itself, so a caller of lastText that does not hold the server's lock still sees the
 * latest text.
 */
package stubs.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SMS provider behind the Passage server: instead of texting a phone it prints
 * each SMS to the server's output ("SMS to <number>: <text>") and keeps the last text per number.
 * The text is what utils/listeners/SmsListener parses: it names Passage and its only digits are
 * the code.
 */
public class SmsGateway {
    private final Map<String, String> lastTexts = new HashMap<>();

    synchronized void send(String number, String text) {
        // A later text to the same number replaces the earlier one.
        lastTexts.put(number, text);
        System.out.println("SMS to " + number + ": " + text);
    }

    /** The last text sent to number, or null. */
    public synchronized String lastText(String number) {
        return lastTexts.get(number);
    }
}
