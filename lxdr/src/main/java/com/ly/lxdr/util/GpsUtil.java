/*
 * Refreshes a coarse device position in shared preferences under "LOCATION" as
 * "longitude,latitude", which ParamUtil later splits into request parameters. The key is blanked
 * first and then filled asynchronously. A single static tracker is created on the first call that
 * has permission, and later calls reuse that tracker.
 */
package com.ly.lxdr.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.location.LocationTracker;
import com.lordera.tm.utils.location.TrackerSettings;

public class GpsUtil {
    /**
     * Created once and kept for the life of the process. Its callbacks keep writing through the
     * Context passed on the first call, whichever Context later calls pass.
     */
    public static LocationTracker locationTracker;

    public static void getLocation(Context mCon) {
        // Cleared up front so a missing permission or a failed lookup never leaves an old position
        // for ParamUtil to send. An empty value makes ParamUtil send 0 for both coordinates.
        SharedPreferencesUtil.saveData(mCon, "LOCATION", "");
        // Either fine or coarse permission is enough. With neither, the method returns and the key
        // stays empty.
        if (ActivityCompat.checkSelfPermission(mCon, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mCon, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        final TrackerSettings settings = new TrackerSettings();
        // Uses the network provider only and gives up after 10 000 ms, at which point onTimeout
        // blanks the key again.
        settings.setUseGPS(false)
                .setUseNetwork(true)
                .setUsePassive(false)
                .setTimeout(10 * 1000);

        if (locationTracker == null){
            locationTracker = new LocationTracker(mCon, settings) {
                @Override
                public void onLocationFound(Location location) {
                    if (location!=null){
                        LogUtil.i(GpsUtil.class.getName(), "====================location==success===lon="+location.getLongitude()+"===lat="+location.getLatitude());
                        SharedPreferencesUtil.saveData(mCon, "LOCATION", location.getLongitude()+","+location.getLatitude());
                    }
                }

                @Override
                public void onTimeout() {
                    LogUtil.i(GpsUtil.class.getName(), "====================location==timeout");
                    SharedPreferencesUtil.saveData(mCon, "LOCATION", "");
                }
            };
            locationTracker.startListening();
        }else{
            locationTracker.quickFix();

        }

    }

}
