/*
 * Checks that StringUtil.getDayTimeFormat gives a yyyyMMdd number that keeps rising across a year
 * boundary. Also checks TimeUtils' relative-day word and HH:mm extraction, which return empty text
 * for a date a year back and for unparsable input.
 */
package com.lordera.tm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void dayNumbersOrderByDay() {
        Calendar day = Calendar.getInstance();
        day.set(2020, Calendar.DECEMBER, 31, 23, 0);
        int lastDay = StringUtil.getDayTimeFormat(day.getTimeInMillis());
        // 23:00 plus two hours moves into the next day, 20210101, which is larger than 20201231.
        day.add(Calendar.HOUR_OF_DAY, 2);
        assertEquals(20201231, lastDay);
        assertTrue(StringUtil.getDayTimeFormat(day.getTimeInMillis()) > lastDay);
    }

    @Test
    public void relativeDayWordsAndHourMinute() {
        Calendar day = Calendar.getInstance();
        assertEquals(TimeUtils.TODAY, TimeUtils.getTodayTomorrow(new Date()));
        day.add(Calendar.YEAR, -1);
        assertEquals("", TimeUtils.getTodayTomorrow(day.getTime()));
        // "202012310805" yields its hour and minute, 08:05.
        assertEquals("08:05", TimeUtils.getHM("202012310805"));
        assertEquals("", TimeUtils.getHM("not a time"));
    }
}
