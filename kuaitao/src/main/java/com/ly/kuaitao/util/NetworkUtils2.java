/*
 * Each query looks up the active network through the ConnectivityManager system service and reads
 * its NetworkInfo. A missing manager or no active network counts as not connected.
 */
package com.ly.kuaitao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state from ConnectivityManager. isConnected, isNetworkConnected and isNetworkAvailable
 * all answer "is there a connected network"; isMobileNetwork whether that network is mobile data.
 */
public class NetworkUtils2 {

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The network must already be connected, so a mobile network that is still connecting
        // returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        // The lookup goes through the application context rather than the caller's context.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result here makes every public method return false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
