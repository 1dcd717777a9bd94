package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for Umeng push's Xiaomi channel, not the real SDK: registers nothing, so pushes come only
 * through the main Umeng channel.
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
