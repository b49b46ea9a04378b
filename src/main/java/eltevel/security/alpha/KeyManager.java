/*
 * Keeps one key pair per id in CryptoStorage under "private_key"+id and "public_key"+id, and loads
 * the stored bytes into CryptoInterface, which generates keys, encrypts and decrypts. ensureKeys
 * either loads both stored keys into CryptoInterface or asks it for a new pair and saves the
 * pair's bytes.
 */
package eltevel.security.alpha;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import eltevel.security.alpha.Crypto.CryptoInterface;

public class KeyManager {

	private static String privateKeyPrefix = "private_key";
	private static String publicKeyPrefix = "public_key";

	/**
	 * Passes the stored bytes to CryptoInterface.setPublicKey and then returns them as Base64
	 * text; the id "7" reads the entry "public_key7", and a missing entry returns null without
	 * touching CryptoInterface.
	 */
	public static String getPublicKey( Context context,String id) {
		byte[] bytes = CryptoStorage.loadBytes(context,publicKeyPrefix+id);
		if(bytes==null){
			return  null;
		}
		CryptoInterface.setPublicKey(bytes);
		return (Base64.encodeToString(bytes,Base64.DEFAULT));
	}
	public static String getPrivateKey( Context context,String id){
		byte[] bytes = CryptoStorage.loadBytes(context,privateKeyPrefix+id);
		if(bytes==null){
			return  null;
		}
		CryptoInterface.setPrivateKey(bytes);
		return (Base64.encodeToString(bytes,Base64.DEFAULT));
	}
	/**
	 * Checks only that the entry exists and decodes; the bytes are not loaded anywhere.
	 */
	public static boolean hasPublicKey( Context context,String id){
		return CryptoStorage.loadBytes(context,publicKeyPrefix+id) != null;
	}
	public static boolean hasPrivateKey( Context context,String id){
		return CryptoStorage.loadBytes(context,privateKeyPrefix+id) != null;
	}
	public static String decrypt( Context context,String id,byte [] content){
		return CryptoInterface.decrypt(content);
	}
	public static byte [] encrypt(Context context, String id, String content){
		return CryptoInterface.encrypt(content);
	}
	public static void ensureKeys( Context context, String id){
		Log.d("jj", ">>> trying to get keys");

		// Both keys must be stored; if only one is, a new pair is generated and both entries are
		// overwritten.
		if(hasPrivateKey(context,id) && hasPublicKey(context,id)){
			Log.d("jj", ">>> got keys");
			getPrivateKey(context,id);
			Log.d("jj", ">>> got private keys");
			getPublicKey(context,id);
			Log.d("jj", ">>> got public keys");
		}else {
			Log.d("jj", ">>> starting generation keys");
			CryptoInterface.generateKeys();

			// The key bytes are read only after generateKeys has run, and saveBytes then stores
			// each one as Base64 under its prefixed name.
			byte[] privateBytes = CryptoInterface.getPrivateKey();
			byte[] publicBytes = CryptoInterface.getPublicKey();

			Log.d("jj", ">>> got private " + privateBytes);
			Log.d("jj", ">>> got public key " + publicBytes);

			String privateName = privateKeyPrefix + id;
			String publicName = publicKeyPrefix + id;
			CryptoStorage.saveBytes(privateBytes,privateName,context);
			Log.d("jj", ">>> saved private ");

			CryptoStorage.saveBytes(publicBytes,publicName,context);
			Log.d("jj", ">>> saved public ");
		}
	}

}
