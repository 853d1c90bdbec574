package com.pridebex.mrdon.security;

/**
 * Every method is implemented in native code, so renaming this class, moving its package or
 * changing a signature breaks the binding to the native functions.
 */
public class AESResponseUtil {

    private static final String TAG = "AESResponseUtil";
    private static final String AES_MODE = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH = 16;
    private static final int GCM_TAG_LENGTH = 128;



    public static native boolean isJson(String result);

    public static native boolean isXml(String result);

    public static native boolean isM3U(String result);


    private static native byte[] getSecretKeyBytes();

    public static native String decrypt(String encryptedResponse);

    public static native String decryptAndClean(String encryptedResponse);

    public static native String decryptApiResponse(String encryptedResponse);

    public static native String decryptApiResponseAndClean(String encryptedResponse);

    public static native String encrypt(String plainText);


}
