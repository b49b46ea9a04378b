/*
 * Generates 256-bit AES keys and stores them by name through CryptoStorage, and hasKey reports
 * whether one can be loaded back.
 */
package eltevel.security.alpha.symmetric;

import android.content.Context;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import eltevel.security.alpha.CryptoStorage;

public class SymmetricKeys {

    /**
     * This is the algorithm name handed to KeyGenerator.getInstance.
     */
    private static String algorithm = "AES";

    /**
     * True only when CryptoStorage returns a key stored under keyName.
     */
    public static Boolean hasKey(Context context, String keyName){
        return CryptoStorage.loadSecretKey(keyName, context) != null;
    }

    public static void generateKey(String keyName, Context context){
        KeyGenerator keyGen = null;

        try {
            keyGen = KeyGenerator.getInstance(algorithm);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // The key size is in bits. Each call makes a new key and passes it to CryptoStorage under
        // keyName.
        keyGen.init(256);

        SecretKey secretKey = keyGen.generateKey();

        CryptoStorage.saveSecretKey(secretKey, keyName, context);
    }
}
