/*
 * Helpers for the download path. They launch an installed app, locate the video cache and APK
 * files under StorageUtils' cache directory, hash strings for file names, and build the intent
 * that installs a downloaded APK.
 */
package com.tortelix.ad.util.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.tortelix.ad.util.StorageUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Utils {

    /**
     * Authority suffix of the FileProvider the app declares for installing downloaded APKs:
     * "&lt;package&gt;.tortelix.fileprovider".
     */
    public static final String FILE_PROVIDER = ".tortelix.fileprovider";

    public static void openApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity, in which case
        // nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static File getVideoCacheDir(Context context) {
        return new File(StorageUtils.getDiskCacheDir(context), "video-cache");
    }

    /**
     * Lower-case hex MD5 of the string.
     */
    public static String computeMD5(String string) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            // BigInteger(1, …) reads the digest as positive, and %032x pads with leading zeros, so
            // the result is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // The fallback is a decimal hash code, not 32 hex characters, so names built this way
            // differ in form.
            return String.valueOf(string.hashCode());
        }
    }

    /**
     * The install intent of the downloaded &lt;name&gt;.apk, or null when that file is missing.
     */
    public static Intent getInstallIntent(Context context, String name) {
        File apk = new File(StorageUtils.getDiskCacheDir(context), name + ".apk");
        if (!apk.exists()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
