/*
 * Sends two GET requests to a partner service and hands each raw response body to a JDZFCallback.
 * One asks about a phone number, sent only as its MD5 hash. The other reports a record's phone
 * hash together with a timestamp and the cached user's id. Both build their query string by
 * concatenation and pass it to the shared ApiService.
 */
package com.lordera.tm.utils;

import android.content.Context;

import com.lordera.tm.BaseApp;
import com.lordera.tm.R;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.listener.DataCallBack;
import com.lordera.tm.response.JDResponse;
import com.tortelix.jhsdk.utils.MD5Utils;

import okhttp3.Response;

/**
 * Builds GET URLs for the query and report endpoints. The channel, mid and token values come from
 * string resources.
 */
public class JDZFApiUtil {
    private static final String TAG = "JDZFApiUtil";
    /**
     * These relative paths are appended straight after host(), so the host value must end with a
     * slash.
     */
    private final static String URL_ISNEWUSER = "mz/query";
    private final static String URL_REPORT = "mz/report";

    /**
     * The partner's address: the setting tm.jdzf.url, by default the partner's own host
     */
    private static String host() {
        return System.getProperty("tm.jdzf.url", "https://oiprod.adpipi.com/");
    }

    /**
     * Values are concatenated without URL encoding. The phone number is hashed with
     * MD5Utils.GetMD5Code first, so only its hash appears in the URL.
     */
    public static void isNewUser(Context context, String phone, final JDZFCallback callback) {
        String url = host() + URL_ISNEWUSER + "?channel=" + context.getString(R.string.jdzf_channel) +
                "&mid=" + context.getString(R.string.jdzf_mid) +
                "&phoneMd5=" + MD5Utils.GetMD5Code(phone) +
                "&token=" + context.getString(R.string.jdzf_token);
        ApiService.getInstance(context).getRequest(url, new DataCallBack() {
            @Override
            public void onSuccess(Response response) {
                try {
                    String result = response.body().string();

                    // The callback receives the raw body text. It is not called on request failure
                    // or when reading the body throws.
                    callback.onCallBack(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * The phoneMd5 from data is sent as given, not hashed again. ts is the current epoch
     * milliseconds, so each call yields a different URL. track is the id of the user cached in
     * BaseApp, read at call time.
     */
    public static void report(Context context, JDResponse.DataBean data, final JDZFCallback callback) {
        String url = host() + URL_REPORT + "?channel=" + context.getString(R.string.jdzf_channel) +
                "&mid=" + context.getString(R.string.jdzf_mid) +
                "&phoneMd5=" + data.getPhoneMd5() +
                "&ts=" + System.currentTimeMillis() +
                "&track=" + BaseApp.getApp().getCachedUser().getId() +
                "&token=" + context.getString(R.string.jdzf_token);
        ApiService.getInstance(context).getRequest(url, new DataCallBack() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // OkHttp's string() reads the whole body into memory and can be consumed only
                    // once.
                    String result = response.body().string();
                    callback.onCallBack(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Receives the unparsed response text; any parsing is left to the implementer.
     */
    public interface JDZFCallback {
        void onCallBack(String result);
    }
}
