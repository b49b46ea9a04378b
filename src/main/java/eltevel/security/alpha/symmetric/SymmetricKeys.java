package eltevel.security.alpha.symmetric;

import android.content.Context;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import eltevel.security.alpha.KeyStorage;

public class SymmetricKeys {

    private static String algorithm = "AES";

    /**
     * True only when KeyStorage returns a key stored under keyName.
     */
    public static Boolean hasKey(Context context, String keyName){
        return KeyStorage.loadSecretKey(keyName, context) != null;
    }

    public static void generateKey(String keyName, Context context){
        KeyGenerator keyGen = null;

        try {
            keyGen = KeyGenerator.getInstance(algorithm);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // 256 bits gives a 32-byte AES key.
        keyGen.init(256);

        SecretKey secretKey = keyGen.generateKey();

        KeyStorage.saveSecretKey(secretKey, keyName, context);
    }
}
