package com.lordera.tm.constant;

import android.Manifest;

public class Constants {
    /**
     * Asked at start: storage for the APK downloads, the phone state and location the server
     * requests carry (ApiService's device header and GpsUtil).
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
}
