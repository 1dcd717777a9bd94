/*
 * Requests a network-based location and stores it as the "LOCATION" preference. The stored value
 * is cleared on each call and on timeout, so readers see an empty string until a fix arrives. A
 * single static tracker is built on the first permitted call and only asked for a quick fix
 * afterwards.
 */
package com.lordera.tm.utils.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.lordera.tm.utils.SharedPreferencesUtil;

/**
 * Gps定位
 */
public class GpsUtil {

    /**
     * Shared across calls; its callbacks keep the Context passed on the first permitted call.
     */
    public static LocationTracker locationTracker;

    public static void getLocation(final Context mContext) {
        // Clears the old value first, so a missing permission or a pending request leaves it
        // empty.
        SharedPreferencesUtil.saveData(mContext,"LOCATION","");
        // Returns only when both fine and coarse permissions are missing; either one is enough to
        // continue.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        TrackerSettings setting = new TrackerSettings();
        // Network provider only, with a 10000 ms timeout instead of the 60000 default.
        setting.setUseGPS(false).setUseNetwork(true).setUsePassive(false).setTimeout(10000);
        if (locationTracker == null) {
            locationTracker = new LocationTracker(mContext, setting) {
                @Override
                public void onLocationFound(Location location) {
                    if (location != null) {
                        Log.i(GpsUtil.class.getName(), "====================location==success===lon="+location.getLongitude()+"===lat="+location.getLatitude());
                        // Saved as "longitude,latitude", e.g. "116.4,39.9".
                        SharedPreferencesUtil.saveData(mContext,"LOCATION",location.getLongitude()+","+location.getLatitude());
                    }
                }

                @Override
                public void onTimeout() {
                    Log.i(GpsUtil.class.getName(), "====================location==timeout");
                    SharedPreferencesUtil.saveData(mContext,"LOCATION","");
                }
            };
            locationTracker.startListening();
        } else {
            // Later calls reuse the existing tracker and the settings it was built with.
            locationTracker.quickFix();
        }
    }
}
