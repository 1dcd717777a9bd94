/*
 * downLoad and the static helpers share no state, so the eager singleton only gives callers one
 * object to call through. checkAppInstalled asks the package manager for the package, and openApp
 * calls it before it looks for a launch intent. downLoad picks a file in the app's external
 * Downloads directory, or in the internal files directory when that is unavailable. It copies the
 * HTTP response into that file on a new thread and sends the broadcast only after the copy
 * completes; on failure it logs and deletes the file, so no broadcast is sent.
 */
package com.ly.lxdr.util.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens an installed app, or downloads an APK and announces the finished file with the broadcast
 * that MyApp's DownloadComplateReceiver listens for.
 */
public class ApkDownloadUtil {

    /**
     * DownloadComplateReceiver compares the incoming action with this constant and reads the file
     * from the "path" extra, so the sender and the receiver both rely on this value.
     */
    public static final String ACTION_DOWNLOAD_COMPLATE = "com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE";
    private static final ApkDownloadUtil instance = new ApkDownloadUtil();

    public static ApkDownloadUtil getInstance() {
        return instance;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. A null
     * context ends up in the same catch, so the result is false instead of an exception.
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }

    public static boolean openApp(Context context, String packageName) {
        if (!checkAppInstalled(context, packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // An installed package with no launcher activity gives a null launch intent, so false also
        // means "installed but cannot be opened".
        if (intent == null) {
            return false;
        }
        // The context may be the application context or another non-Activity context, and starting
        // an activity from one requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public void downLoad(Context context, final String url) {
        // Only the application context is captured by the thread, so a long download does not hold
        // on to an Activity passed in.
        final Context appContext = context.getApplicationContext();
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The name is the hex of the URL's hashCode; for example, a hash of -1 gives
        // "ffffffff.apk". The same URL always maps to the same file, which FileOutputStream
        // overwrites. Two URLs with equal hashes also share one file.
        final File file = new File(dir == null ? appContext.getFilesDir() : dir,
                Integer.toHexString(url.hashCode()) + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Creates the directory in case it does not exist yet. The result is ignored;
                    // a failure shows up when FileOutputStream opens the file.
                    file.getParentFile().mkdirs();
                    // HttpURLConnection.getInputStream throws for HTTP error statuses, so an error
                    // page is never saved as the APK.
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // read returns -1 at end of stream, and only the count it returns is
                        // written, so a short last chunk does not copy stale bytes from the
                        // buffer.
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // This is reached only when the copy finished and both streams were closed by
                    // try-with-resources.
                    Intent done = new Intent(ACTION_DOWNLOAD_COMPLATE);
                    done.putExtra("path", file.getAbsolutePath());
                    appContext.sendBroadcast(done);
                } catch (Exception e) {
                    Log.e("ApkDownloadUtil", "download failed: " + url, e);
                    // Deletes a partly written file so a later check on the same path does not
                    // find a truncated APK.
                    file.delete();
                }
            }
        }).start();
    }
}
