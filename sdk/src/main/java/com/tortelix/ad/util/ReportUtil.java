package com.tortelix.ad.util;

import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fires the tracking URLs of an ad (impression, click, download, install, video events) as GET
 * requests on a background thread.
 */
public class ReportUtil {
    private static final String TAG = "ReportUtil";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void reprot(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // a copy, because callers set their lists to null right after this call
        final List<String> copy = new ArrayList<>(urls);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : copy) {
                    if (!TextUtils.isEmpty(url)) {
                        send(url);
                    }
                }
            }
        });
    }

    private static void send(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            Log.d(TAG, "report " + conn.getResponseCode() + " " + url);
        } catch (Exception e) {
            Log.e(TAG, "report failed " + url, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
