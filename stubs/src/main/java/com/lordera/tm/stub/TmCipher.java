package com.lordera.tm.stub;

import java.nio.charset.Charset;
import java.util.Base64;

/**
 * Part of the replacement for the tm server: the protocol's XXTEA encoding, server side. UTF-8 text
 * in little-endian 32-bit words with its byte length as the last word, a 16-byte zero-padded
 * UTF-8 key, standard Base64 on the wire.
 */
final class TmCipher {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int DELTA = 0x9E3779B9;
    private final int[] key;

    TmCipher(String key) {
        byte[] fixed = new byte[16];
        byte[] bytes = key.getBytes(UTF_8);
        System.arraycopy(bytes, 0, fixed, 0, Math.min(16, bytes.length));
        this.key = words(fixed, false);
    }

    String encrypt(String text) {
        byte[] data = text.getBytes(UTF_8);
        if (data.length == 0) {
            return "";
        }
        int[] v = words(data, true);
        int n = v.length - 1, z = v[n], y, sum = 0, e, p;
        for (int rounds = 6 + 52 / (n + 1); rounds > 0; rounds--) {
            sum += DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e);
        }
        return Base64.getEncoder().encodeToString(bytes(v, v.length * 4));
    }

    /**
     * The plain text, or null when the input is not Base64 or not encrypted with this key.
     */
    String decrypt(String base64) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException ex) {
            return null;
        }
        if (data.length == 0) {
            return "";
        }
        if (data.length % 4 != 0 || data.length < 8) {
            return null;
        }
        int[] v = words(data, false);
        int n = v.length - 1, z, y = v[0], e, p;
        int sum = (6 + 52 / (n + 1)) * DELTA;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e);
            sum -= DELTA;
        }
        int length = v[n];
        if (length < 4 * n - 3 || length > 4 * n) {
            return null;
        }
        return new String(bytes(v, length), UTF_8);
    }

    private int mx(int sum, int y, int z, int p, int e) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (key[p & 3 ^ e] ^ z);
    }

    private static int[] words(byte[] data, boolean withLength) {
        int n = (data.length + 3) >>> 2;
        int[] v = new int[withLength ? n + 1 : n];
        if (withLength) {
            v[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            v[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return v;
    }

    private static byte[] bytes(int[] v, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        }
        return out;
    }
}
