/*
 * Keeps keys and small byte values as Base64 strings inside one JSON object in the app-private
 * file "storage". It also provides the plain file read and write that other classes use for their
 * own files. Every save reads the whole file, parses it, sets one entry and rewrites the file, and
 * every load parses it afresh, so nothing is cached in memory. Entries are told apart by suffix:
 * name plus "secret", "public" or "private", or the bare name for saveBytes. readFile creates a
 * missing file holding "{}", so a new store parses as an empty object.
 */
package eltevel.security.alpha;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoStorage {

	/**
	 * Stores the key's encoded bytes under name+"secret"; the name "a" gives the entry "asecret",
	 * which loadSecretKey reads back.
	 */
	public static void saveSecretKey(SecretKey secret, String name, Context ctx) {
		String keysJson = CryptoStorage.readFile("storage", ctx);
		JSONObject json = null;
		try {
			json = new JSONObject(keysJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Base64.DEFAULT breaks long output into lines, but JSONObject.toString escapes those
		// newlines as \n, so the file stays on the single line that readFile returns.
		String value =  Base64.encodeToString(secret.getEncoded(),Base64.DEFAULT);;
		json =CryptoStorage.putValue(json, name+"secret",value);
		CryptoStorage.writeFile(json.toString(),"storage", ctx);
	}
	/**
	 * The stored bytes are wrapped as an AES key as they are, with no length check. Returns null
	 * when no entry exists.
	 */
	public static SecretKey loadSecretKey(String name,Context ctx) {
		String keysJson = CryptoStorage.readFile("storage", ctx);
		JSONObject json = null;
		try {
			json = new JSONObject(keysJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String secretKeys = null;
		try {
			// A missing entry makes get throw a JSONException, which is caught and leaves
			// secretKeys null.
			secretKeys = (String) json.get(name+"secret");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (secretKeys == null) {
			return null;
		}
		KeyFactory keyFactory = null;
		try {
			keyFactory = KeyFactory.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte [] encodedSecret = Base64.decode(secretKeys,Base64.DEFAULT);
		SecretKey secretKey = new SecretKeySpec(encodedSecret,0,encodedSecret.length,"AES");
		Log.d("Security", "Security storage >> getting secret : " + secretKey.getEncoded());
		return secretKey;
	}

	/**
	 * Uses the name exactly as given with no suffix; KeyManager stores its keys this way under
	 * prefixed names.
	 */
	public static void saveBytes(byte[] bytes, String name, Context ctx) {
		String keysJson = CryptoStorage.readFile("storage", ctx);
		JSONObject json = null;
		try {
			json = new JSONObject(keysJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String value =  Base64.encodeToString(bytes,Base64.DEFAULT);;
		json = CryptoStorage.putValue(json, name,value);
		CryptoStorage.writeFile(json.toString(),"storage", ctx);
	}

	/**
	 * Takes the context first, unlike the other methods here. It returns null when the entry is
	 * absent and otherwise returns the Base64-decoded bytes.
	 */
	public static byte[] loadBytes(Context ctx,String name) {
		String keysJson = CryptoStorage.readFile("storage", ctx);
		JSONObject json = null;
		try {
			json = new JSONObject(keysJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String secretKeys = null;

		try {
			secretKeys = (String) json.get(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		byte [] decoded =null;
		if(secretKeys!=null) {
			decoded = Base64.decode(secretKeys, Base64.DEFAULT);
		}
		return decoded;
	}

	/**
	 * Changes and returns the same object; a JSONException from put is only printed, and the
	 * object is returned without the new entry.
	 */
	private static JSONObject putValue(JSONObject json,String key,String value) {
		try {
			json.put(key,value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * Stores the public key's encoded form under name+"public".
	 */
	public static void savePublicKey(PublicKey publicKey, String name, Context ctx) {
		String keysJson = CryptoStorage.readFile("storage", ctx);
		JSONObject json = null;
		try {
			json = new JSONObject(keysJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String value =  Base64.encodeToString(publicKey.getEncoded(),Base64.DEFAULT);;
		json =CryptoStorage.putValue(json, name+"public",value);
		CryptoStorage.writeFile(json.toString(),"storage", ctx);
	}

	/**
	 * Stores the private key's encoded form under name+"private"; for RSA keys this is the PKCS#8
	 * form that loadPrivateKey decodes.
	 */
	public static void savePrivateKey(PrivateKey privateKey, String name, Context ctx) {
		String keysJson = CryptoStorage.readFile("storage", ctx);
		JSONObject json = null;
		try {
			json = new JSONObject(keysJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String value =  Base64.encodeToString(privateKey.getEncoded(),Base64.DEFAULT);;
		json = CryptoStorage.putValue(json, name+"private",value);
		CryptoStorage.writeFile(json.toString(),"storage", ctx);
	}

	/**
	 * Returns null when the entry is absent. The decode uses an RSA key factory, so the stored
	 * bytes must be a PKCS#8 RSA private key.
	 */
	public static PrivateKey loadPrivateKey(String name,Context ctx) {
		PrivateKey pkey = null;
		String keysJson = CryptoStorage.readFile("storage", ctx);
		JSONObject json = null;
		try {
			json = new JSONObject(keysJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String privateKeys = null;
		try {
			privateKeys = (String) json.get(name+"private");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (privateKeys != null) {
			KeyFactory keyFactory = null;
			try {
				keyFactory = KeyFactory.getInstance("RSA");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			byte [] encodedPrivate = Base64.decode(privateKeys,Base64.DEFAULT);
			try {
				pkey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedPrivate));
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			}
			Log.d("Security", "Security storage >> getting private : " + pkey.getEncoded());
		}
		return pkey;
	}

	/**
	 * MODE_PRIVATE replaces the whole file on each write and keeps it readable only by this app;
	 * any failure is printed and the write is skipped.
	 */
	public static void writeFile(String data, String fileName,Context ctx) {
		byte[] dataBytes = data.getBytes();

		try {

			FileOutputStream out = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(dataBytes);
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns only the first line of the file and an empty string for an empty file. A missing
	 * file is first created holding "{}" and then read back, so the caller gets "{}".
	 */
	public static String readFile(String fileName, Context ctx) {
		FileInputStream file = null;
		StringBuffer sb = new StringBuffer();

		try {
			file = ctx.openFileInput(fileName);
		} catch (java.io.FileNotFoundException e) {
			// Creating the file before reopening it is what lets a first read of any file return
			// "{}" rather than fail.
			initFile(fileName, ctx);

			try {
				file = ctx.openFileInput(fileName);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

		DataInputStream in = new DataInputStream(file);

		try {
			// readLine stops at the first line break, so everything written through writeFile must
			// stay on one line to be read back whole.
			String line = in.readLine();

			if (line != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			in.close();
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return String.valueOf(sb);
	}

	private static void initFile(String fileName, Context ctx) {
		writeFile("{}", fileName, ctx);
	}
}
