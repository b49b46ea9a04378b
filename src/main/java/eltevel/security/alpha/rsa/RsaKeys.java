/*
 * Creates 2048-bit RSA key pairs and persists both halves through CryptoStorage under one name.
 * hasKey checks presence by loading only the private half, so a name with just a public key stored
 * counts as absent.
 */
package eltevel.security.alpha.rsa;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import eltevel.security.alpha.CryptoStorage;

public class RsaKeys {

    public static Boolean hasKey(Context context, String keyName){
        return CryptoStorage.loadPrivateKey(keyName, context) != null;
    }

    public static void generateKeyPair(String keyName, Context context){

        KeyPairGenerator kpg = null;
        try {
            kpg = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // This is the modulus size in bits, and every call generates a fresh pair.
        kpg.initialize(2048);
        KeyPair keyPair = kpg.genKeyPair();

        PublicKey publicKey = keyPair.getPublic();
        PrivateKey privateKey = keyPair.getPrivate();

        CryptoStorage.savePrivateKey(privateKey, keyName, context);
        CryptoStorage.savePublicKey(publicKey, keyName, context);

        Log.d("RSA", "generated private key");
        Log.d("RSA", "generated public " + publicKey.toString());
        String publicKeyStringEx = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
        // Base64.DEFAULT splits its output into lines, so each newline is swapped for a marker run
        // to keep the encoded key on a single log line.
        publicKeyStringEx = publicKeyStringEx.replace("\n", "!!!!!!!!!!!!!!!!!!!!");
        Log.d("RSA", "generated public ex  : " + publicKeyStringEx);
        Log.d("RSA", "generated public ex" + publicKey.toString());

    }

}
