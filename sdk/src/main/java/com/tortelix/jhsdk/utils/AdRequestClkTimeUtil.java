/*
 * Static helpers over two SharedPreferences files. Every day-file access goes through day(), which
 * resets that file lazily, and record-file access goes through record(). Each entry's key is a
 * fixed prefix plus the id it counts, for example key_impress_ plus the slot key. Writes use
 * apply, so a read right after a save already sees the new value while the disk write happens
 * later.
 */
package com.tortelix.jhsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 广告曝光、点击、请求时间等本地记录
 * Impression and click counts are kept per day (the day file is cleared when the date changes);
 * running points, last request times and seep status are kept until the app data is cleared.
 */
public class AdRequestClkTimeUtil {
    private static final String SP_DAY = "jhsdk_ad_day";
    private static final String SP_RECORD = "jhsdk_ad_record";
    private static final String KEY_DAY = "day";

    private static SharedPreferences day(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_DAY, Context.MODE_PRIVATE);
        // The date uses the device's default time zone, so rollover follows local midnight.
        // Because yyyyMMdd strings are compared for equality, any change of day, forward or back,
        // triggers a reset.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // On first use the stored day is null, so the file is also cleared and stamped. The reset
        // happens on the first access after the date changes, not at midnight itself.
        if (!today.equals(sp.getString(KEY_DAY, null))) {
            // clear and putString share one editor; SharedPreferences applies clear before the
            // puts of the same commit, so the new day survives the reset.
            sp.edit().clear().putString(KEY_DAY, today).apply();
        }
        return sp;
    }

    private static SharedPreferences record(Context context) {
        return context.getSharedPreferences(SP_RECORD, Context.MODE_PRIVATE);
    }

    /**
     * 代码位key当日曝光次数
     */
    public static int getKeyImpressCount(Context context, String key) {
        return day(context).getInt("key_impress_" + key, 0);
    }

    public static void saveKeyImpressCount(Context context, String key, int count) {
        // Overwrites with the given count rather than adding one, unlike the type and click
        // savers, so the caller passes the new total.
        day(context).edit().putInt("key_impress_" + key, count).apply();
    }

    /**
     * 广告类型当日曝光次数
     */
    public static int getAdTypeImpressCount(Context context, int adType) {
        return day(context).getInt("type_impress_" + adType, 0);
    }

    /**
     * 广告类型曝光次数加1
     */
    public static void saveAdTypeImpressCount(Context context, int adType) {
        SharedPreferences sp = day(context);
        // Reads and increments in place: a stored count of 2 becomes 3.
        sp.edit().putInt("type_impress_" + adType, sp.getInt("type_impress_" + adType, 0) + 1).apply();
    }

    /**
     * 联盟跑分
     */
    public static float getRunningPoints(Context context, String unionId) {
        return record(context).getFloat("running_points_" + unionId, 0f);
    }

    public static void saveRunningPoints(Context context, String unionId, float points) {
        record(context).edit().putFloat("running_points_" + unionId, points).apply();
    }

    /**
     * 联盟应用当日点击次数
     */
    public static int getClickCount(Context context, String unionAppId) {
        return day(context).getInt("click_" + unionAppId, 0);
    }

    /**
     * 联盟应用点击次数加1
     */
    public static void saveClickCount(Context context, String unionAppId) {
        SharedPreferences sp = day(context);
        // The click count lives in the day file, so it starts again from 0 on the first access of
        // a new day.
        sp.edit().putInt("click_" + unionAppId, sp.getInt("click_" + unionAppId, 0) + 1).apply();
    }

    /**
     * 联盟应用上次请求时间（毫秒），0 表示未请求过
     */
    public static long getRequestTimeLast(Context context, String unionAppId) {
        return record(context).getLong("request_time_" + unionAppId, 0L);
    }

    public static void saveRequestTimeLast(Context context, String unionAppId) {
        // Stores the current wall-clock time, so changing the device clock shifts any gap later
        // computed from it.
        record(context).edit().putLong("request_time_" + unionAppId, System.currentTimeMillis()).apply();
    }

    /**
     * 1 when this union was already seeped for the slot
     */
    public static int getSeepStatus(Context context, String slotId, String unionId) {
        // The key joins slot and union, e.g. slot "s1" and union "7" give "seep_s1_7".
        return record(context).getInt("seep_" + slotId + "_" + unionId, 0);
    }

    public static void saveSeepStatus(Context context, String slotId, String unionId) {
        // Always writes 1; nothing in this class sets it back to 0.
        record(context).edit().putInt("seep_" + slotId + "_" + unionId, 1).apply();
    }

    /**
     * 1 when seeping is over for the ad type, 0 while it may still run
     */
    public static int getSeepAllStatus(Context context, int adType) {
        // Kept in the record file, so day rollover never resets it.
        return record(context).getInt("seep_all_" + adType, 0);
    }
}
