/*
 * Checks GpsUtil.getLocation against Robolectric's shadow LocationManager: with coarse location
 * granted and the network provider enabled, a simulated network fix must reach the callback as two
 * strings, longitude first, then latitude.
 */
package com.ly.statistics.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GpsUtilTest {

    @Test
    public void networkFixComesBackAsLongitudeThenLatitude() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        final String[] got = new String[2];

        GpsUtil.getLocation(app, new GpsUtil.Callback() {
            @Override
            public void onResponse(String lng, String lat) {
                got[0] = lng;
                got[1] = lat;
            }
        });
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(116.5);
        fix.setLatitude(39.75);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // Idling the main looper runs the callbacks posted to it, so delivery finishes before the
        // asserts run.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected strings match Double.toString of the values set on the fix, so 39.75
        // becomes "39.75".
        assertEquals("116.5", got[0]);
        assertEquals("39.75", got[1]);
    }
}
