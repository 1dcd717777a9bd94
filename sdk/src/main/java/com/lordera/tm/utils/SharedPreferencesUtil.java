/*
 * Reads and writes single values in one SharedPreferences file, choosing the typed setter or
 * getter from the runtime class of the value passed in. saveData stores Integer, Boolean, String,
 * Float and Long values. getData and getTypedData take a default of one of those types and return
 * either the stored value or that default.
 */
package com.lordera.tm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String FILE_NAME = "dianzhuan";
    public static final String REPORTTIME = "REPORTTIME";
    public static final String TIMEINTERVAL = "TIMEINTERVAL";
    public static final String IS_GUIDE = "IS_GUIDE";
    public static final String NEWUSER_GUIDE_STEP = "NEWUSER_GUIDE_STEP";
    public static final String NEWUSER_REWARD_CHOSE_CARD = "NEWUSER_REWARD_CHOSE_CARD";
    public static final String TIME_INTERVAL_CONFIG = "TIME_INTERVAL_CONFIG";
    public static final String GUIDE_RECTF_15 = "GUIDE_RECTF_15";
    public static final String GUIDE_RECTF_16 = "GUIDE_RECTF_16";

    public static final String GUIDE_RECTF_6 = "GUIDE_RECTF_6";
    public static final String GUIDE_RECTF_7 = "GUIDE_RECTF_7";
    public static final String GUIDE_RECTF_9 = "GUIDE_RECTF_9";
    public static final String GUIDE_RECTF_10 = "GUIDE_RECTF_10";
    public static final String GUIDE_RECTF_11_DATA = "GUIDE_RECTF_11_DATA";


    public static void saveData(Context context, String key, Object type) {
        String canonicalName;
        // Primitive arguments arrive autoboxed, so saveData(context, key, 5) yields "Integer" and
        // goes to putInt. A value of any other class matches no branch, and the commit below then
        // writes nothing for the key.
        canonicalName = type.getClass().getSimpleName();
        SharedPreferences.Editor sp = context.getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS).edit();
        if ("Integer".equals(canonicalName)) {
            sp.putInt(key, (Integer) type);

        } else if ("Boolean".equals(canonicalName)) {
            sp.putBoolean(key, (Boolean) type);

        } else if ("String".equals(canonicalName)) {
            sp.putString(key, (String) type);

        } else if ("Float".equals(canonicalName)) {
            sp.putFloat(key, (Float) type);

        } else if ("Long".equals(canonicalName)) {
            sp.putLong(key, (Long) type);

        }
        sp.commit();
    }

    //type为默认值
    public static Object getData(Context context, String key, Object type) {
        // The default also selects the getter: getData(context, key, 0L) reads a long while
        // getData(context, key, 0) reads an int. The default must not be null, since getClass is
        // called on it.
        String canonicalName = type.getClass().getSimpleName();

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS);
        if ("Integer".equals(canonicalName)) {

            return sp.getInt(key, (Integer) type);

        } else if ("Boolean".equals(canonicalName)) {
            return sp.getBoolean(key, (Boolean) type);

        } else if ("String".equals(canonicalName)) {
            return sp.getString(key, (String) type);

        } else if ("Float".equals(canonicalName)) {
            return sp.getFloat(key, (Float) type);

        } else if ("Long".equals(canonicalName)) {
            try {
                return sp.getLong(key, (Long) type);
            } catch (ClassCastException e) {
                return (long) 0;
            }
        }

        // Reached when the default's class is none of the five above.
        return null;
    }

    /**
     * @param type 默认值，其类型决定读取的数据类型，不能为 null
     */
    public static <T> T getTypedData(Context context, String key, T type) {


        // The cast holds because each branch of getData returns the same boxed class as the
        // default.
        return (T) getData(context, key, type);
    }


}
