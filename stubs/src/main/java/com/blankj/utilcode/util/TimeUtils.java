package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Replacement for AndroidUtilCode's (blankj) TimeUtils, written from this project's calls.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /** Whether millis falls on today's date in the default time zone. */
    public static boolean isToday(long millis) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        return millis >= start.getTimeInMillis() && millis < end.getTimeInMillis();
    }
}
