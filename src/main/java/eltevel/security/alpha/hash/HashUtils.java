/*
 * Two layers of SHA-256 helpers: the byte form hashes a value with a pepper appended, and the
 * string forms build on it to return hex text.
 */
package eltevel.security.alpha.hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 hashing shared by the device id (value and pepper) and the phone-number checks
 * (verifyCode's hash, sendResetText's resetToken), which the server repeats with the same rule.
 */
public class HashUtils {

    /** SHA-256 of the UTF-8 bytes of value + pepper; a null value counts as "". */
    public static byte[] hash(String value, String pepper) {
        try {
            // getInstance returns a fresh MessageDigest on each call, so no digest state is shared
            // between calls or threads.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return digest.digest(((value == null ? "" : value) + pepper).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen;
            // wrapping the exception keeps the checked exception out of callers' signatures.
            throw new IllegalStateException(e);
        }
    }

    /** Lowercase hex SHA-256 of the UTF-8 bytes of text. */
    public static String hash(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : hash(text, "")) {
            // %02x on a byte prints its unsigned value as two lowercase digits, so -1 becomes ff
            // and 10 becomes 0a, giving 64 characters for the 32-byte digest.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The hex hash of both values joined. */
    public static String hashPair(String first, String second) {
        return hash(first + second);
    }
}
