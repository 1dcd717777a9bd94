package org.android.agoo.huawei;

import android.app.Application;

/**
 * Stand-in for Umeng push's Huawei channel, not the real SDK: registers nothing, so pushes come only
 * through the main Umeng channel.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
