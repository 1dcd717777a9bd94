/*
 * Turns dates into Chinese relative-day labels or weekday names, and formats times as yyyyMMdd or
 * HH:mm strings. getTodayTomorrow parses or takes a date, compares its day of year with today's,
 * and hands the difference to showDateDetail, which falls back to getWeek. The shared format
 * constants serve the parsing and formatting helpers below.
 */
package com.lordera.tm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static final String TODAY = "今天";
    public static final String TOMORROW = "明天";
    public static final String AFTER_TOMORROW = "后天";
    public static final String YESTERDAY = "昨天";
    public static final String BEFORE_YESTERDAY = "前天";
    public static final SimpleDateFormat FORMAT_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat FORMAT_YYYYMMDDHHMM = new SimpleDateFormat("yyyyMMddHHmm");
    public static final SimpleDateFormat FORMAT_HH_MM = new SimpleDateFormat("HH:mm");

    /**
     * 从指定的时间获取当天、明天的日期
     */
    public static String getTodayTomorrow(String timeStr, String formatStr) {
        // A string that does not match formatStr ends in the empty string, the same result as a
        // date in another year.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        try {
            Date oldDate = format.parse(timeStr);
            return getTodayTomorrow(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取 前天、昨天、今天、明天的信息，其余返回星期几；不同年份返回空串
     */
    public static String getTodayTomorrow(Date time) {
        //定义一个日历工具类
        Calendar beginDate = Calendar.getInstance();
        beginDate.setTime(new Date(System.currentTimeMillis()));
        Calendar endDate = Calendar.getInstance();
        //定义一个指定的日期类，开始使用的是原来的日期
        endDate.setTime(time);

        //判断是否是同一年：
        if (endDate.get(Calendar.YEAR) == beginDate.get(Calendar.YEAR)) {
            //同一年内直接比较天数
            int num = endDate.get(Calendar.DAY_OF_YEAR) - beginDate.get(Calendar.DAY_OF_YEAR);
            // Example: if today is day 98 of the year and the target is day 100, num is 2 and
            // showDateDetail returns a weekday name. A target one day ahead but in the next year
            // never reaches this line.
            String dateStr = showDateDetail(num, time);
            return dateStr;
        }

        return "";
    }

    /**
     * 获取对应的中文格式
     */
    private static String showDateDetail(int num, Date time) {
        switch (num) {
            case -2:
                return BEFORE_YESTERDAY;
            case -1:
                return YESTERDAY;
            case 0:
                return TODAY;
            case 1:
                return TOMORROW;
            // Every difference outside -2 to 1, including 2, is answered with the weekday of the
            // given date.
            default:
                return getWeek(time);

        }
    }

    /**
     * 传递过来的是哪一天，判断星期几
     */
    public static String getWeek(Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        String week = "";
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday.
        int dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayForWeek == 1) {
            week = "星期日";
        } else if (dayForWeek == 2) {
            week = "星期一";
        } else if (dayForWeek == 3) {
            week = "星期二";
        } else if (dayForWeek == 4) {
            week = "星期三";
        } else if (dayForWeek == 5) {
            week = "星期四";
        } else if (dayForWeek == 6) {
            week = "星期五";
        } else if (dayForWeek == 7) {
            week = "星期六";
        }
        return week;
    }

    /**
     * 获取时分
     */
    public static String getHM(String time) {
        String hhmm = "";
        try {
            // The input must match yyyyMMddHHmm, and only the hour and minute are kept. On a parse
            // failure the empty string is returned.
            Date date = FORMAT_YYYYMMDDHHMM.parse(time);
            hhmm = FORMAT_HH_MM.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return hhmm;
    }

    public static String getTodayYMD() {
        String date = "";
        try {
            date = FORMAT_YYYYMMDD.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getTomorrowYMD() {
        String date = "";
        try {
            Calendar calendar = Calendar.getInstance();
            // Calendar is lenient by default, so a day past the month's end rolls over: the 31st
            // plus one becomes the 1st of the next month.
            int day = calendar.get(Calendar.DAY_OF_MONTH) + 1;
            calendar.set(Calendar.DAY_OF_MONTH, day);
            date = FORMAT_YYYYMMDD.format(calendar.getTime());


        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

}
