package com.ly.lxdr.util.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.ly.lxdr.R;

import java.io.File;

/**
 * Installs the APK that ApkDownloadUtil announces.
 */
public class DownloadComplateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra("path");
        // Both conditions are needed: a foreign action or a missing path ends the call silently.
        if (!ApkDownloadUtil.ACTION_DOWNLOAD_COMPLATE.equals(intent.getAction()) || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            // The toast text is the app name followed by a fixed failure text.
            Toast.makeText(context, context.getResources().getString(R.string.app_name) + "更新失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // A receiver's context is not an Activity, so the install screen needs NEW_TASK to start.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException unless a provider with this authority
            // is declared and its paths cover the file's directory.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }
}
