package com.tortelix.ad.util.download;

import com.tortelix.ad.model.ADEntity;

/**
 * Holds the app's listener for APK downloads (adEntity.type 1: downloaded, 2: install started).
 */
public class DownLoadInterface {

    public interface DownloadListener {
        void downSuccess(ADEntity adEntity);
    }

    private static DownloadListener downloadListener;

    public static DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public static void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }
}
