package com.pridebex.mrdon.security;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes the server's AES-GCM responses: Base64 text of a 12-byte IV followed by the cipher text
 * and its 128-bit tag. Plain JSON, XML and M3U bodies pass through unchanged. The key is not kept
 * in the app: it comes from the setting {@link #KEY_PROPERTY} (Base64 of a 16, 24 or 32-byte key).
 * Every method returns null instead of throwing when a body cannot be decoded.
 */
public class AESResponseUtil {

    private static final String TAG = "AESResponseUtil";
    private static final String AES_MODE = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH = 16;
    private static final int GCM_TAG_LENGTH = 128;

    /** System property, or environment variable MRDON_AES_KEY, holding the Base64 key. */
    public static final String KEY_PROPERTY = "mrdon.aes_key";

    public static boolean isJson(String result) {
        if (result == null) return false;
        String s = result.trim();
        return s.startsWith("{") || s.startsWith("[");
    }

    public static boolean isXml(String result) {
        return result != null && result.trim().startsWith("<");
    }

    public static boolean isM3U(String result) {
        return result != null && result.trim().startsWith("#EXTM3U");
    }

    private static byte[] getSecretKeyBytes() {
        String key = System.getProperty(KEY_PROPERTY);
        if (key == null || key.trim().isEmpty()) key = System.getenv("MRDON_AES_KEY");
        if (key == null || key.trim().isEmpty()) return null;
        return Base64.decode(key.trim(), Base64.DEFAULT);
    }

    public static String decrypt(String encryptedResponse) {
        if (encryptedResponse == null) return null;
        try {
            byte[] key = getSecretKeyBytes();
            if (key == null) {
                Log.e(TAG, "No key set in " + KEY_PROPERTY);
                return null;
            }
            byte[] data = Base64.decode(encryptedResponse.trim(), Base64.DEFAULT);
            if (data.length < IV_LENGTH + TAG_LENGTH) return null;
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(GCM_TAG_LENGTH, data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "Decryption failed", e);
            return null;
        }
    }

    public static String decryptAndClean(String encryptedResponse) {
        return clean(decrypt(encryptedResponse));
    }

    public static String decryptApiResponse(String encryptedResponse) {
        if (isJson(encryptedResponse) || isXml(encryptedResponse) || isM3U(encryptedResponse)) {
            return encryptedResponse;
        }
        return decrypt(encryptedResponse);
    }

    public static String decryptApiResponseAndClean(String encryptedResponse) {
        return clean(decryptApiResponse(encryptedResponse));
    }

    public static String encrypt(String plainText) {
        if (plainText == null) return null;
        try {
            byte[] key = getSecretKeyBytes();
            if (key == null) return null;
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(GCM_TAG_LENGTH, iv));
            byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "Encryption failed", e);
            return null;
        }
    }

    /**
     * Drops what is not data around a body: white space, a byte-order mark, and anything before
     * the first bracket of JSON or after its last one.
     */
    private static String clean(String text) {
        if (text == null) return null;
        String s = text.replace("\uFEFF", "").trim();
        int start = -1;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                start = i;
                break;
            }
            if (c == '#' || c == '<') break;
        }
        if (start >= 0) {
            int end = Math.max(s.lastIndexOf('}'), s.lastIndexOf(']'));
            if (end > start) s = s.substring(start, end + 1);
        }
        return s;
    }
}
