package com.lordera.tm.utils.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the providers TrackerSettings turns on and reports the first fix through
 * onLocationFound, or onTimeout when none arrives within the settings' timeout. The caller checks
 * the location permission first.
 */
@SuppressLint("MissingPermission")
public abstract class LocationTracker implements LocationListener {
    private final LocationManager locationManager;
    private final TrackerSettings settings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean found;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!found) {
                stopListening();
                onTimeout();
            }
        }
    };

    public LocationTracker(Context context, TrackerSettings settings) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        this.settings = settings;
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    public void startListening() {
        found = false;
        for (String provider : providers()) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, settings.getTimeBetweenUpdates(),
                        settings.getMetersBetweenUpdates(), this, Looper.getMainLooper());
            }
        }
        if (settings.getTimeout() > 0) {
            handler.postDelayed(timeout, settings.getTimeout());
        }
    }

    public void stopListening() {
        handler.removeCallbacks(timeout);
        locationManager.removeUpdates(this);
    }

    /**
     * Reports the newest last-known fix of the enabled providers, if any.
     */
    public void quickFix() {
        Location best = null;
        for (String provider : providers()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            onLocationFound(best);
        }
    }

    private String[] providers() {
        List<String> list = new ArrayList<>();
        if (settings.shouldUseGPS()) list.add(LocationManager.GPS_PROVIDER);
        if (settings.shouldUseNetwork()) list.add(LocationManager.NETWORK_PROVIDER);
        if (settings.shouldUsePassive()) list.add(LocationManager.PASSIVE_PROVIDER);
        return list.toArray(new String[0]);
    }

    @Override
    public void onLocationChanged(Location location) {
        found = true;
        handler.removeCallbacks(timeout);
        onLocationFound(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
