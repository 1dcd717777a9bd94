package com.tortelix.jhsdk.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes; null gives null.
     */
    public static String GetMD5Code(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
