// The native side of eltevel.security.alpha.Crypto.CryptoInterface, on Crypto++: an RSA 2048-bit
// pair (e 65537), public key as DER X.509 SubjectPublicKeyInfo, private key as DER PKCS#8, and
// RSAES-OAEP-SHA over the text's UTF-8 in blocks of at most 214 bytes (256 bytes out each).
#include <jni.h>
#include <algorithm>
#include <string>
#include <cryptopp/rsa.h>
#include <cryptopp/osrng.h>
#include <cryptopp/filters.h>

using namespace CryptoPP;

static RSA::PrivateKey privateKey;
static RSA::PublicKey publicKey;

static std::string toBytes(JNIEnv *env, jbyteArray array, jsize size) {
    std::string bytes(size, '\0');
    env->GetByteArrayRegion(array, 0, size, (jbyte *) &bytes[0]);
    return bytes;
}

static jbyteArray toArray(JNIEnv *env, const std::string &bytes) {
    jbyteArray array = env->NewByteArray(bytes.size());
    env->SetByteArrayRegion(array, 0, bytes.size(), (const jbyte *) bytes.data());
    return array;
}

template<class Key> static jbyteArray save(JNIEnv *env, const Key &key) {
    std::string der;
    StringSink sink(der);
    key.Save(sink);
    return toArray(env, der);
}

// Bytes that are not a key leave the key as it was.
template<class Key> static void load(JNIEnv *env, Key &key, jbyteArray array) {
    try {
        StringSource source(toBytes(env, array, env->GetArrayLength(array)), true);
        key.Load(source);
    } catch (const Exception &) {
    }
}

extern "C" {

JNIEXPORT void JNICALL Java_eltevel_security_alpha_Crypto_CryptoInterface_generateKeysN(JNIEnv *, jclass) {
    AutoSeededRandomPool rng;
    privateKey.Initialize(rng, 2048, 65537);
    publicKey.AssignFrom(privateKey);
}

JNIEXPORT jbyteArray JNICALL Java_eltevel_security_alpha_Crypto_CryptoInterface_encryptN(JNIEnv *env, jclass, jstring message) {
    jclass string = env->FindClass("java/lang/String");
    jmethodID getBytes = env->GetMethodID(string, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray utf8 = (jbyteArray) env->CallObjectMethod(message, getBytes, env->NewStringUTF("UTF-8"));
    std::string in = toBytes(env, utf8, env->GetArrayLength(utf8)), out;
    try {
        AutoSeededRandomPool rng;
        RSAES_OAEP_SHA_Encryptor encryptor(publicKey);
        size_t block = encryptor.FixedMaxPlaintextLength(), size = encryptor.FixedCiphertextLength();
        size_t offset = 0;
        do {
            size_t length = std::min(block, in.size() - offset);
            std::string cipher(size, '\0');
            encryptor.Encrypt(rng, (const byte *) in.data() + offset, length, (byte *) &cipher[0]);
            out += cipher;
            offset += length;
        } while (offset < in.size());
    } catch (const Exception &) {
        return NULL;
    }
    return toArray(env, out);
}

JNIEXPORT jstring JNICALL Java_eltevel_security_alpha_Crypto_CryptoInterface_decryptN(JNIEnv *env, jclass, jbyteArray message, jint size) {
    std::string in = toBytes(env, message, size), out;
    try {
        AutoSeededRandomPool rng;
        RSAES_OAEP_SHA_Decryptor decryptor(privateKey);
        size_t block = decryptor.FixedCiphertextLength();
        if (block == 0 || in.size() % block != 0) {
            return NULL;
        }
        for (size_t offset = 0; offset < in.size(); offset += block) {
            std::string plain(decryptor.FixedMaxPlaintextLength(), '\0');
            DecodingResult result = decryptor.Decrypt(rng, (const byte *) in.data() + offset, block, (byte *) &plain[0]);
            if (!result.isValidCoding) {
                return NULL;
            }
            out.append(plain, 0, result.messageLength);
        }
    } catch (const Exception &) {
        return NULL;
    }
    jclass string = env->FindClass("java/lang/String");
    jmethodID init = env->GetMethodID(string, "<init>", "([BLjava/lang/String;)V");
    return (jstring) env->NewObject(string, init, toArray(env, out), env->NewStringUTF("UTF-8"));
}

JNIEXPORT void JNICALL Java_eltevel_security_alpha_Crypto_CryptoInterface_setPublicKeyN(JNIEnv *env, jclass, jbyteArray key) {
    load(env, publicKey, key);
}

JNIEXPORT void JNICALL Java_eltevel_security_alpha_Crypto_CryptoInterface_ARTsetPublicKeyN(JNIEnv *env, jclass, jbyteArray key) {
    load(env, publicKey, key);
}

JNIEXPORT void JNICALL Java_eltevel_security_alpha_Crypto_CryptoInterface_setPrivateKeyN(JNIEnv *env, jclass, jbyteArray key) {
    load(env, privateKey, key);
}

JNIEXPORT jbyteArray JNICALL Java_eltevel_security_alpha_Crypto_CryptoInterface_getPublicKeyN(JNIEnv *env, jclass) {
    return save(env, publicKey);
}

JNIEXPORT jbyteArray JNICALL Java_eltevel_security_alpha_Crypto_CryptoInterface_getPrivateKeyN(JNIEnv *env, jclass) {
    return save(env, privateKey);
}

}
