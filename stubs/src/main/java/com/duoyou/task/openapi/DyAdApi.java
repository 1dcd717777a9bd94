package com.duoyou.task.openapi;

import android.app.Activity;

/**
 * Stand-in for the Duoyou task SDK's DyAdApi, not the real SDK: the task list it would open is not
 * available, so jumpAdList opens nothing.
 */
public class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void jumpAdList(Activity activity, String userId, int type) {
    }
}
