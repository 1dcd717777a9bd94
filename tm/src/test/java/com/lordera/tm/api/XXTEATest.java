/*
 * Round-trips a JSON string with non-ASCII text, and a one-character string, through XXTEA with
 * Base64. Decrypting with another key must not give the text back.
 */
package com.lordera.tm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XXTEATest {
    private static final String KEY = "tm#kbb@2019Agent";

    @Test
    public void encryptThenDecryptGivesTheTextBackOnlyWithTheKey() {
        String json = "{\"sn\":\"设备1\",\"os\":\"android\"}";
        String cipher = XXTEA.encryptToBase64(json, KEY);
        assertNotEquals(json, cipher);
        assertEquals(json, XXTEA.decryptBase64ToString(cipher, KEY));
        assertEquals("a", XXTEA.decryptBase64ToString(XXTEA.encryptToBase64("a", KEY), KEY));
        assertNotEquals(json, XXTEA.decryptBase64ToString(cipher, "another key 1234"));
    }
}
