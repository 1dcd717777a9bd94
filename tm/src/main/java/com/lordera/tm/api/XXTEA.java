/*
 * Encrypts and decrypts text with XXTEA, converting between bytes and 32-bit words so the block
 * cipher runs over the whole message at once. Encryption packs the UTF-8 bytes little-endian,
 * appends the byte count as an extra word, runs the rounds and Base64-encodes the result.
 * Decryption reverses each step and checks the length word before it returns any bytes. The key is
 * cut or zero-padded to 16 bytes and read as four words.
 */
package com.lordera.tm.api;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * XXTEA (corrected block TEA) as the server protocol uses it: the UTF-8 text is packed into
 * little-endian 32-bit words with its byte length as a last word, the key is the first 16 bytes of
 * the UTF-8 key (zero-padded), and the cipher text travels as standard Base64 without line breaks.
 */
public class XXTEA {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int DELTA = 0x9E3779B9;

    public static String encryptToBase64(String data, String key) {
        return Base64.encodeToString(encrypt(data.getBytes(UTF_8), key.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Returns null when the text is not Base64 or does not decrypt with this key.
     */
    public static String decryptBase64ToString(String data, String key) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and the catch
            // turns that into null.
            byte[] plain = decrypt(Base64.decode(data, Base64.DEFAULT), key.getBytes(UTF_8));
            return plain == null ? null : new String(plain, UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        // Empty input passes through unchanged, so an empty string encrypts to an empty Base64
        // string.
        if (data.length == 0) {
            return data;
        }
        return toBytes(encrypt(toInts(data, true), toInts(fixKey(key), false)), false);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        // Any cipher from encrypt holds at least one data word plus the length word. Input shorter
        // than 8 bytes, or not a whole number of words, is rejected as null.
        if (data.length % 4 != 0 || data.length < 8) {
            return null;
        }
        return toBytes(decrypt(toInts(data, false), toInts(fixKey(key), false)), true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        // p & 3 ^ e picks one of the four key words, so the word used changes with both position
        // and round.
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        int z = v[n], y, sum = 0, e, p;
        // The round count shrinks as the message grows. With 2 words it is 6 + 52/2 = 32 rounds;
        // with 14 words it is 6 + 3 = 9.
        int rounds = 6 + 52 / (n + 1);
        while (rounds-- > 0) {
            sum += DELTA;
            e = sum >>> 2 & 3;
            // Each word is mixed with its freshly updated left neighbour z and its not-yet-updated
            // right neighbour y. The last word wraps around and takes v[0] as its right neighbour.
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        int z, y = v[0], e, p;
        int rounds = 6 + 52 / (n + 1);
        // Starts from the sum encryption ended on and walks the words in reverse. Each step
        // therefore sees the same neighbour values that the matching encryption step saw.
        int sum = rounds * DELTA;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            // After the loop p is 0, which matches the key index encryption used for the first
            // word.
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static byte[] fixKey(byte[] key) {
        byte[] fixed = new byte[16];
        // Keys longer than 16 bytes are truncated and shorter ones are zero-filled; a 10-byte key
        // leaves its last 6 bytes 0.
        System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
        return fixed;
    }

    /**
     * Byte i goes into word i/4 at bit 8*(i%4). With withLength, 5 bytes fill 2 words, and a third
     * word holds the count 5.
     */
    private static int[] toInts(byte[] data, boolean withLength) {
        int words = (data.length + 3) >>> 2;
        int[] result = new int[withLength ? words + 1 : words];
        if (withLength) {
            result[words] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean withLength) {
        int length = data.length << 2;
        if (withLength) {
            int n = data[data.length - 1];
            length -= 4;
            // The stored count must fall within the last data word. For 3 words, length is 12 - 4
            // = 8 data bytes, so the count must be 5 to 8; any other count means a wrong key or
            // corrupt data, and null is returned.
            if (n < length - 3 || n > length) {
                return null;
            }
            length = n;
        }
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
