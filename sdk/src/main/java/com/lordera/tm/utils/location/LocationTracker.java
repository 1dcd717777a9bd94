/*
 * Waits for a location fix from the GPS, network and passive providers that the settings enable
 * and the device has, passing the first fix to onLocationFound, or calling onTimeout if none comes
 * within the settings' timeout. startListening registers the providers and posts the timeout on
 * the main looper. A fix arriving through onLocationChanged and the timeout both go through
 * stopListening, which unregisters the listener and cancels the timer, so the other path cannot
 * follow. quickFix hands the newest last-known location from the allowed providers through that
 * same path right away. Subclasses supply the two callbacks.
 */
package com.lordera.tm.utils.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Replacement for the location tracker library, written from this project's calls: listens to the
 * providers the settings allow and reports the first fix, or a timeout when none comes in time.
 */
public abstract class LocationTracker implements LocationListener {

    private final LocationManager locationManager;
    private final TrackerSettings settings;
    /**
     * A main-looper handler, so the timeout runs on the same thread the location updates are
     * delivered on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;
    /**
     * Set by any fix; the timeout checks it before reporting.
     */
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
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.settings = settings;
    }

    @SuppressLint("MissingPermission")
    public void startListening() {
        // A second start while listening is ignored, so neither the registrations nor the timer
        // are doubled.
        if (listening) {
            return;
        }
        listening = true;
        found = false;
        if (settings.shouldUseGPS()) {
            request(LocationManager.GPS_PROVIDER);
        }
        if (settings.shouldUseNetwork()) {
            request(LocationManager.NETWORK_PROVIDER);
        }
        if (settings.shouldUsePassive()) {
            request(LocationManager.PASSIVE_PROVIDER);
        }
        // Posted even when no provider was registered, so onTimeout still comes in that case.
        handler.postDelayed(timeout, settings.getTimeout());
    }

    @SuppressLint("MissingPermission")
    private void request(String provider) {
        // Providers the device lacks are skipped rather than registered.
        if (locationManager.getProvider(provider) != null) {
            locationManager.requestLocationUpdates(provider, settings.getTimeBetweenUpdates(),
                    settings.getMetersBetweenUpdates(), this, Looper.getMainLooper());
        }
    }

    public void stopListening() {
        listening = false;
        handler.removeCallbacks(timeout);
        // Removes this listener from every provider it was registered with.
        locationManager.removeUpdates(this);
    }

    /**
     * Reports the newest last-known location of the allowed providers at once, if there is one.
     */
    @SuppressLint("MissingPermission")
    public void quickFix() {
        Location best = null;
        // Only enabled providers are looked at, and those the settings exclude are skipped; the
        // fix with the latest time wins, so a network fix newer than a GPS fix is the one
        // reported.
        for (String provider : locationManager.getProviders(true)) {
            if ((LocationManager.GPS_PROVIDER.equals(provider) && !settings.shouldUseGPS())
                    || (LocationManager.NETWORK_PROVIDER.equals(provider) && !settings.shouldUseNetwork())
                    || (LocationManager.PASSIVE_PROVIDER.equals(provider) && !settings.shouldUsePassive())) {
                continue;
            }
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null) {
            // Goes through onLocationChanged, so a quick fix also stops any listening and cancels
            // the timer.
            onLocationChanged(best);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Marks the fix and stops updates and the timer before handing the location on, so no
        // later update reaches onLocationFound.
        found = true;
        stopListening();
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

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();
}
