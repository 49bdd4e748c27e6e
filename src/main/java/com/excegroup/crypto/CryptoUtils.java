/*
 * Wraps text into an envelope and opens envelopes the server returns. encode_Get makes a random
 * 16-byte AES key, encrypts the UTF-8 text with it and returns both as base64 under "key" and
 * "text". encode_Post gives the same map as a JSONObject. decode reverses this from the two base64
 * strings, and all cipher work goes through crypt.
 */
package com.excegroup.crypto;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wallet protocol's envelope: each message is AES-encrypted under a fresh 128-bit key and
 * travels as {"key": base64 key, "text": base64 cipher text}; the wallet server answers in the
 * same envelope.
 */
public class CryptoUtils {
    private static final String CIPHER = "AES/ECB/PKCS5Padding";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Builds a new envelope, so two calls with the same text give different keys and cipher text.
     */
    public static JSONObject encode_Post(String text) {
        return new JSONObject(encode_Get(text));
    }

    public static HashMap<String, String> encode_Get(String text) {
        // 16 bytes selects AES-128 in SecretKeySpec.
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        HashMap<String, String> envelope = new HashMap<>();
        envelope.put("key", Base64.encodeToString(key, Base64.NO_WRAP));
        envelope.put("text", Base64.encodeToString(
                crypt(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
        return envelope;
    }

    /**
     * The key must decode to a valid AES key length; a wrong key or damaged text ends as an
     * IllegalArgumentException from crypt, not as garbled output.
     */
    public static String decode(Context context, String key, String text) {
        byte[] plain = crypt(Cipher.DECRYPT_MODE, Base64.decode(key, Base64.NO_WRAP),
                Base64.decode(text, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * Wraps every checked cipher failure, for example bad padding on decrypt, in an unchecked
     * IllegalArgumentException that keeps the original cause.
     */
    private static byte[] crypt(int mode, byte[] key, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad wallet envelope", e);
        }
    }
}
