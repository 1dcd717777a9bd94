package fr.quentinklein.slt;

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
 * Replacement for android-location-tracker's LocationTracker, written from this project's calls,
 * on the LocationManager: startListening() asks the providers the settings allow for updates and
 * reports each fix to onLocationFound; if no fix comes within the timeout, onTimeout is called.
 * quickFix() reports the newest last-known fix of those providers. The caller holds the location
 * permission.
 */
public abstract class LocationTracker {
    private final LocationManager locationManager;
    private final TrackerSettings settings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;
    private boolean fixFound;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            fixFound = true;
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
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!fixFound) {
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

    @SuppressLint("MissingPermission")
    public void startListening() {
        if (listening) {
            return;
        }
        listening = true;
        fixFound = false;
        for (String provider : providers()) {
            try {
                locationManager.requestLocationUpdates(provider, TrackerSettings.TIME_BETWEEN_UPDATES_MS,
                        TrackerSettings.METERS_BETWEEN_UPDATES, listener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not usable here; the timeout reports the missing fix
            }
        }
        handler.postDelayed(timeout, settings.timeoutMs);
    }

    @SuppressLint("MissingPermission")
    public void quickFix() {
        Location best = null;
        for (String provider : providers()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not usable here
            }
        }
        if (best != null) {
            onLocationFound(best);
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        List<String> available = locationManager == null ? new ArrayList<String>() : locationManager.getAllProviders();
        if (settings.useGPS && available.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (settings.useNetwork && available.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (settings.usePassive && available.contains(LocationManager.PASSIVE_PROVIDER)) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        return providers;
    }
}
