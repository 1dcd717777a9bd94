/*
 * Holds the SDK setup. init stores the host, debug host, agent name and sct values in shared
 * preferences, registers the event interface and records the debug flag. openCashActivity later
 * copies those stored values into ApiService's static fields and starts CashActivity, so init must
 * run first.
 */
package com.ly.gamecash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ly.gamecash.api.ApiService;
import com.lordera.tm.utils.SharedPreferencesUtil;

/**
 * sdk设置工具类
 */

public class GameTools {
    /**
     * Set only by init; false until init is called.
     */
    private static boolean isDebug;

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * 必要参数初始化
     * @param context
     * @param host 正式服地址
     * @param debugHost 测试服地址
     * @param agentName 渠道名称
     * @param sct 签名标识
     * @param isDebug 是否是测试服:true:测试服
     */

    public static void init(Context context, String host, String debugHost, String agentName, String sct, EventInterface eventInterface, boolean isDebug){

        SharedPreferencesUtil.saveData(context,"host",host);
        SharedPreferencesUtil.saveData(context,"debugHost",debugHost);
        SharedPreferencesUtil.saveData(context,"agentName",agentName);
        SharedPreferencesUtil.saveData(context,"sct",sct);

        EventUtil.initEventUtil(eventInterface);

        GameTools.isDebug = isDebug;
    }

    public static void openCashActivity(Activity activity, String userId, String para){

        // para is not persisted, unlike the other values; every call overwrites all five
        // ApiService statics.
        ApiService.PARA = para;
        ApiService.BASE_URL = (String) SharedPreferencesUtil.getData(activity,"host","");
        ApiService.BASE_URL_DEBUG = (String) SharedPreferencesUtil.getData(activity,"debugHost","");
        ApiService.AGENT_NAME = (String) SharedPreferencesUtil.getData(activity,"agentName","");
        ApiService.SECRET = (String) SharedPreferencesUtil.getData(activity,"sct","");

        Intent intent = new Intent(activity,CashActivity.class);
        intent.putExtra("userid",userId);
        activity.startActivity(intent);
    }

}
