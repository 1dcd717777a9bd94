package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for Umeng push's OPPO channel, not the real SDK: registers nothing, so pushes come only
 * through the main Umeng channel.
 */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
