/*
 * Checks GsonUtils both ways: a map parse yields the number 5 as the text "5", serializing leaves
 * < unescaped, malformed JSON parses to null, and serializing null gives an empty string.
 */
package com.ly.lxdr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import com.ly.lxdr.TAEntity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilsTest {

    @Test
    public void mapKeepsNumbersAsTextAndBadInputGivesNull() {
        Map<String, Object> map = GsonUtils.convertObj("{\"count\":5,\"name\":\"a<b\"}",
                new TypeToken<Map<String, Object>>() {});
        assertEquals("5", map.get("count"));
        assertEquals("{\"name\":\"a<b\"}", GsonUtils.toJson(java.util.Collections.singletonMap("name", "a<b")));
        assertNull(GsonUtils.convertObj("{broken", TAEntity.class));
        assertEquals("", GsonUtils.toJson(null));
    }
}
