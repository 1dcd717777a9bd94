package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA/MIIT OAID SDK's JLibrary, not the real SDK: there is no native library to
 * load.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
