/*
 * Starts installing a downloaded APK when a download-complete broadcast arrives. onReceive checks
 * the action, startAppInstall reads the "path" extra, and installApk opens the package installer
 * on that file. The broadcast comes either directly from GlobalMonitor when a task finishes or
 * from tapping the finish notification built in DownloadTasksManager. Both senders put the file
 * path under the same "path" key that is read here.
 */
package com.lordera.tm.utils.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lordera.tm.R;

import java.io.File;

public class DownloadComplateReceiver extends BroadcastReceiver {

    private static final String TAG = "DownloadComplateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.i(getClass().getName(),"action=" + action);
        // Any other action is ignored, so this receiver does nothing for unrelated broadcasts.
        if (GlobalMonitor.ACTION_NEWVERSION_DOWNLOAD_COMPLATE.equals(action)) {
            startAppInstall(context, intent);
        }
    }

    /**
     * 去安装应用 自动安装
     *
     * @param intent
     */
    private void startAppInstall(Context context, Intent intent) {
        String path = intent.getStringExtra("path");
        // A null or empty path ends here silently; a path to a file that does not exist is
        // reported to the user in installApk.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        installApk(context, path);
    }

    /**
     * 安卓7.0手动安装应用 兼容
     *
     * @param context
     * @param path
     */
    private void installApk(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, context.getResources().getString(R.string.app_name) + "更新失败", Toast.LENGTH_SHORT).show();
            return;
        }
        //core code
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag is required because the activity is started from a receiver's context rather
        // than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //加临时Uri权限
            uri = FileProvider.getUriForFile(context, "com.lordera.tm.timefileprovider", file);
            // This uses addFlags rather than setFlags, so the NEW_TASK flag set above is kept.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
