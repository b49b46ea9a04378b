/*
 * Wraps a native crypto library behind static methods. Two static flags gate its use. generateKeys
 * or the key setters mark keys as ready. encrypt and getPublicKey need the public flag, and
 * decrypt and getPrivateKey need the private flag; each returns null until its flag is set. All
 * key material lives on the native side.
 */
package eltevel.security.alpha.Crypto;

public class CryptoInterface {

    /**
     * Both flags start false, and nothing shown ever sets them back to false.
     */
    private static Boolean privateKeyReady = false;
    private static Boolean publicKeyReady = false;

    static {
        // The libraries load in this order when the class initialises, before any native method
        // can run.
        System.loadLibrary("stlport_shared");
        System.loadLibrary("cryptopp");
        System.loadLibrary("security");
    }

    private static native void generateKeysN();
    public static void generateKeys(){
        generateKeysN();

        // The flags are set only after the native call returns, so an exception thrown from it
        // leaves them false.
        privateKeyReady = true;
        publicKeyReady = true;
    }

    private static native byte[] encryptN(String message);
    public static byte[] encrypt(String message){
        if(!publicKeyReady){
            return null;
        }

        return encryptN(message);
    }

    private static native String decryptN(byte[] message, int size);
    public static String decrypt(byte[] encryptedMessage){
        if(!privateKeyReady){
            return null;
        }

        // The array length is passed as the size, so a null array fails here before reaching
        // native code.
        return decryptN(encryptedMessage, encryptedMessage.length);
    }

    private static native void setPublicKeyN(byte[] publicKey);
    private static native void ARTsetPublicKeyN(byte[] publicKey);
    public static void setPublicKey(byte[] publicKey){
        // On ART the key is handed to the ART-specific native setter
        if(isArtRuntime()){
            ARTsetPublicKeyN(publicKey);
        }
        else{
            setPublicKeyN(publicKey);
        }

        publicKeyReady = true;
    }

    private static native void setPrivateKeyN(byte[] privateKey);
    public static void setPrivateKey(byte[] privateKey){
        // Only the first call reaches native code. Later calls keep the key already set and only
        // set the flag again.
        if(!privateKeyReady){
            setPrivateKeyN(privateKey);
        }

        privateKeyReady = true;
    }

    private static native byte[] getPublicKeyN();
    public static byte[] getPublicKey(){
        if(!publicKeyReady){
            return null;
        }

        return getPublicKeyN();
    }

    private static native byte[] getPrivateKeyN();
    public static byte[] getPrivateKey(){
        if(!privateKeyReady){
            return null;
        }

        return getPrivateKeyN();
    }

    // ART reports a VM version starting with "2"
    private static boolean isArtRuntime() {
        String vmVersion = System.getProperty("java.vm.version");
        return vmVersion != null && vmVersion.startsWith("2");
    }

}
