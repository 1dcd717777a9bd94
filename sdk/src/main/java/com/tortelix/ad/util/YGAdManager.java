/*
 * Builds a request URL from the slot ids, ad type, package name and SDK level, and fetches it on a
 * new thread. The JSON is parsed with Gson into AdResponse, and the ads are appended to a
 * concurrent queue that the caller drains through getAdEntityes. The outcome is reported to the
 * listener on the main looper. Each requestAd call adds to the same queue, so ads from earlier
 * requests stay until the caller removes them.
 */
package com.tortelix.ad.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.tortelix.ad.interf.AdInnerListener;
import com.tortelix.ad.model.ADEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Client of the own ad server: requests the ads of one ad slot and queues them for the caller.
 */
public class YGAdManager {
    private static final String TAG = "YGAdManager";
    /**
     * system property holding the server's base URL (ending in "/")
     */
    public static final String URL_PROPERTY = "tortelix.ad.url";

    public enum AD_TYPE {
        NATIVE, SPLASH
    }

    private Context mContext;
    private AdInnerListener mListener;
    private AD_TYPE mAdType;
    /**
     * A concurrent queue, because the request thread adds to it while the caller may poll it from
     * the main thread.
     */
    private final Queue<ADEntity> adEntityes = new ConcurrentLinkedQueue<>();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread calls
     * requestAd.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * @param container where a splash ad goes; null for native ads, which the caller renders
     */
    public YGAdManager(Context context, AdInnerListener listener, ViewGroup container, AD_TYPE adType) {
        mContext = context.getApplicationContext();
        mListener = listener;
        mAdType = adType;
    }

    public Queue<ADEntity> getAdEntityes() {
        return adEntityes;
    }

    /**
     * Asks the server on a background thread; the listener hears onRequestSuccess (ads queued) or
     * onAdFailure on the main thread.
     */
    public void requestAd(final String appid, final String adid) {
        final String url = Uri.parse(System.getProperty(URL_PROPERTY, "http://127.0.0.1/") + "ad").buildUpon()
                .appendQueryParameter("appid", appid)
                .appendQueryParameter("adid", adid)
                .appendQueryParameter("type", mAdType.name())
                .appendQueryParameter("pkg", mContext.getPackageName())
                .appendQueryParameter("os", String.valueOf(Build.VERSION.SDK_INT))
                .build().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    AdResponse response = new Gson().fromJson(get(url), AdResponse.class);
                    // Success needs code 0 and a non-empty list. Code 0 with no ads falls through
                    // and is reported as a failure carrying the code and message.
                    if (response != null && response.code == 0 && response.ads != null && !response.ads.isEmpty()) {
                        adEntityes.addAll(response.ads);
                        post(null);
                        return;
                    }
                    // Gson returns null for an empty body, which is why that case gets its own
                    // message.
                    error = response == null ? "empty response" : "code " + response.code + ": " + response.msg;
                } catch (Exception e) {
                    Log.e(TAG, "request failed " + url, e);
                    // String.valueOf is needed because getMessage may be null, and post treats a
                    // null error as success.
                    error = String.valueOf(e.getMessage());
                }
                post(error);
            }
        }).start();
    }

    /**
     * A null error means success; anything else is passed to onAdFailure as the message.
     */
    private void post(final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (error == null) {
                    mListener.onRequestSuccess();
                } else {
                    mListener.onAdFailure(error);
                }
            }
        });
    }

    /**
     * Returns the body decoded as UTF-8. Any status other than 200 becomes an exception, which
     * requestAd turns into onAdFailure.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs on the error path too, so a non-200 response or a read failure still releases
            // the connection.
            conn.disconnect();
        }
    }

    /**
     * The server's answer: code 0 and the ads, or another code and a message.
     */
    static class AdResponse {
        int code;
        String msg;
        List<ADEntity> ads;
    }
}
