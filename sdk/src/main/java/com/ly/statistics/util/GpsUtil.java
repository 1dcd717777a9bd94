/*
 * Looks up the device location through the network provider only and reports longitude and
 * latitude as strings through Callback. If neither fine nor coarse location permission is granted,
 * it returns without ever calling back. The first permitted call creates the shared static tracker
 * with a 10000 timeout and starts listening. Later calls only call quickFix on that tracker. A
 * timeout reports two empty strings.
 */
package com.ly.statistics.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.lordera.tm.utils.location.LocationTracker;
import com.lordera.tm.utils.location.TrackerSettings;

public class GpsUtil {

    /**
     * Static, so one tracker is shared by all calls and created only once.
     */
    public static LocationTracker locationTracker;

    @SuppressLint("MissingPermission")
    public static void getLocation(Context context, final Callback callback) {
        // Either permission alone is enough to continue.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        TrackerSettings settings = new TrackerSettings();
        settings.setUseGPS(false)
                .setUseNetwork(true)
                .setUsePassive(false)
                .setTimeout(10000);
        if (locationTracker == null) {
            // This anonymous tracker captures the first call's callback, so callbacks passed to
            // later calls are never used.
            locationTracker = new LocationTracker(context, settings) {
                @Override
                public void onLocationFound(Location location) {
                    // Do some stuff when a new accurate location is found by the tracker
                    if (location != null) {
                        Log.i(GpsUtil.class.getName(), "====================location==success===lon=" +
                                "" + location.getLongitude() + "===lat==" + location.getLatitude());
                        if (callback != null) {
                            // String concatenation turns the doubles into text, so a longitude of
                            // 116.4 becomes "116.4"; longitude comes first, matching Callback.
                            callback.onResponse("" + location.getLongitude(), "" + location.getLatitude());
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    // do some stuff when the tracker couldn't get a new location within the specified
                    // timeout time
                    Log.i(GpsUtil.class.getName(), "====================location==timeout");
                    if (callback != null) {
                        // Empty strings mean no fix; ClickPresenter stores them unchanged.
                        callback.onResponse("", "");
                    }
                }
            };
            locationTracker.startListening();
        } else {
            locationTracker.quickFix();
        }
    }

    public interface Callback {

        /**
         * Receives longitude first, then latitude.
         */
        public void onResponse(String lng, String lat);
    }
}
