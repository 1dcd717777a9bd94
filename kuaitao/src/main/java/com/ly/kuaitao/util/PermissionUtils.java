package com.ly.kuaitao.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. request asks for the permissions not yet granted, or calls onAllGranted at
 * once when none is missing; the activity hands the result to handleResult, which checks the
 * permissions again: all granted → onGranted; some denied and one of them refused for good
 * ("don't ask again") → onRationale; otherwise → onDenied.
 */
public class PermissionUtils {

    public static void request(Activity activity, String[] permissions, int requestCode, OnAllGranted onAllGranted) {
        List<String> missing = deniedOf(activity, permissions);
        if (missing.isEmpty()) {
            onAllGranted.onAllGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void handleResult(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> denied = deniedOf(activity, permissions);
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }
        String[] deniedArray = denied.toArray(new String[0]);
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callback.onRationale(deniedArray);
                return;
            }
        }
        callback.onDenied(deniedArray);
    }

    /** Opens this app's page in the system settings, where permissions can be switched on. */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static List<String> deniedOf(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public interface OnAllGranted {
        void onAllGranted();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied(String... permissions);

        void onRationale(String... permissions);
    }
}
