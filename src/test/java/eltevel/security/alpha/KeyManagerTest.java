/*
 * Tests the store that keeps an RSA key pair per version, Base64-encoded under keys such as
 * "public_key2.0" in a JSON file read by CryptoStorage. ensureKeys makes the pair on the first
 * start and loads it from that file on later starts. encrypt and decrypt then use the pair for the
 * same version. The tests check the stored pair, round trips of varied text, and what decrypt
 * returns for empty, short or zero-filled input.
 */
package eltevel.security.alpha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import eltevel.security.alpha.Crypto.CryptoInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the JSON file "storage" and decodes one Base64 entry, so the tests check exactly what
     * was written to disk.
     */
    private byte[] stored(String name) throws Exception {
        JSONObject storage = new JSONObject(CryptoStorage.readFile("storage", context));
        return Base64.decode(storage.getString(name), Base64.DEFAULT);
    }

    @Test
    public void firstStartStoresThePairAndASecondStartLoadsIt() throws Exception {
        KeyManager.ensureKeys(context, "2.0");
        byte[] publicBytes = stored("public_key2.0");
        byte[] privateBytes = stored("private_key2.0");
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) rsa.generatePublic(new X509EncodedKeySpec(publicBytes));
        RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(privateBytes));
        // The stored pair is a 2048-bit RSA key with exponent 65537, saved as X.509 and PKCS#8.
        // Both halves share the modulus.
        assertEquals(2048, publicKey.getModulus().bitLength());
        assertEquals(BigInteger.valueOf(65537), publicKey.getPublicExponent());
        assertEquals(publicKey.getModulus(), privateKey.getModulus());
        byte[] cipher = KeyManager.encrypt(context, "2.0", "pass word");

        // Next launch: other keys in the native state and the process's key flags cleared.
        CryptoInterface.generateKeys();
        // Clearing both ready flags makes the next ensureKeys act as on a fresh process start.
        ReflectionHelpers.setStaticField(CryptoInterface.class, "privateKeyReady", false);
        ReflectionHelpers.setStaticField(CryptoInterface.class, "publicKeyReady", false);
        KeyManager.ensureKeys(context, "2.0");

        // Unchanged bytes, and a cipher from before the restart that still decrypts, show the pair
        // was loaded from storage and not replaced by the newly generated keys.
        assertArrayEquals(publicBytes, stored("public_key2.0"));
        assertArrayEquals(privateBytes, stored("private_key2.0"));
        assertEquals("pass word", KeyManager.decrypt(context, "2.0", cipher));
    }

    @Test
    public void fieldsComeBackUnchanged() {
        KeyManager.ensureKeys(context, "2.0");
        // 1024 'é' characters are non-ASCII and longer than one 256-byte RSA-2048 block. Together
        // with the empty string and a short ASCII value, they must all round-trip exactly.
        char[] kilobyte = new char[1024];
        Arrays.fill(kilobyte, 'é');
        for (String text : new String[] {"", "gmail.com", new String(kilobyte)}) {
            assertEquals(text, KeyManager.decrypt(context, "2.0", KeyManager.encrypt(context, "2.0", text)));
        }
    }

    @Test
    public void missingOrDamagedFieldsDoNotCrash() {
        // Nothing has been stored yet, so the lookup returns null and does not throw.
        assertNull(CryptoStorage.loadSecretKey("domain", context));
        KeyManager.ensureKeys(context, "2.0");
        // Empty input decrypts to an empty string. Ten zero bytes and 256 zero bytes each give
        // null, so damaged input never throws.
        assertEquals("", KeyManager.decrypt(context, "2.0", new byte[0]));
        assertNull(KeyManager.decrypt(context, "2.0", new byte[10]));
        assertNull(KeyManager.decrypt(context, "2.0", new byte[256]));
    }
}
