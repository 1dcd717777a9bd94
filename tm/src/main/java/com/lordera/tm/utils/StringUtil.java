/*
 * Formats millisecond timestamps as yyyyMMdd day strings or numbers, and reads a text asset into a
 * String. The day format is one shared instance created on first use.
 */
package com.lordera.tm.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

    private static SimpleDateFormat dayTimeFormat;

    private static SimpleDateFormat getDayTimeFormat() {
        if (dayTimeFormat == null) {
            dayTimeFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }
        return dayTimeFormat;
    }

    /**
     * Parses the eight-digit day string as an int, which fits easily in the int range. 0 comes
     * back if parsing fails.
     */
    public static int getDayTimeFormat(long time) {
        String timeFormatStr = getDayTimeFormatStr(time);
        try {
            return Integer.parseInt(timeFormatStr);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getDayTimeFormatStr(long time) {
        return getDayTimeFormat().format(new Date(time));
    }

    public static String readAccess(Context context, String fileName) {
        // This empty result stays if opening or reading the asset throws, so "" can mean either an
        // empty file or an unreadable one.
        String result = "";
        try (InputStream is = context.getAssets().open(fileName);
             InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            char[] buffer = new char[1024];
            int readLength = 0;
            StringBuilder builder = new StringBuilder();
            while ((readLength = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, readLength);
            }
            result = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
