package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for Umeng's game analytics UMGameAgent, not the real SDK: sign-in and events go to the
 * served MobclickAgent; the served SDK has no level calls, so levels are not recorded.
 */
public class UMGameAgent {

    public static void onProfileSignIn(String puid) {
        MobclickAgent.onProfileSignIn(puid);
    }

    public static void startLevel(String level) {
    }

    public static void finishLevel(String level) {
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
