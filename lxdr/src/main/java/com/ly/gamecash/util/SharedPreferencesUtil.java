package com.ly.gamecash.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the cash-out part (server addresses, channel, secret, pending screenshots), kept in
 * their own preferences file.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "gamecash";

    /**
     * The runtime class of value picks the put method (Integer, Boolean, String, Float, Long).
     */
    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            sp.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            sp.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            sp.putString(key, (String) value);
        } else if (value instanceof Float) {
            sp.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            sp.putLong(key, (Long) value);
        }
        sp.commit();
    }

    /**
     * The default's class picks the getter, so the default must not be null.
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        return null;
    }
}
