package com.ly.kuaitao.util;

import java.util.Locale;

/**
 * Play counts as shown before "次观看": below ten thousand as the number, from there in 万 with one
 * decimal (12345 gives "1.2万").
 */
public class CountFormatter {

    public static String format(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000.0);
    }
}
