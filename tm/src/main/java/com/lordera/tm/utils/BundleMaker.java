/*
 * Wraps one Bundle; each putInt stores into it and returns that same Bundle, so values add up
 * across calls.
 */
package com.lordera.tm.utils;

import android.os.Bundle;

public class BundleMaker {
    private Bundle bundle = new Bundle();

    public Bundle putInt(String key, int value) {
        bundle.putInt(key, value);
        return bundle;
    }
}
