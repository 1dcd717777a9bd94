package com.lordera.tm.api;

import android.content.Context;

/**
 * The XXTEA key shared with the server. It encrypts the kbb-agent and Authorization headers and
 * the home/index query, and decrypts the server's answers.
 */
public class SecretKey {
    private static final String KEY = "tm#kbb@2019Agent";

    public static String getSecretKey(Context context) {
        return KEY;
    }
}
