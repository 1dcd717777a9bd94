/*
 * Callback contract through which DownloadTasksManager reports a task's start, progress, pause,
 * completion and error to app code. Every method receives the library task it concerns.
 */
package com.lordera.tm.utils.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface FileDownLoaderCallBack {

    /**
     * 下载进度
     */
    void downLoadProgress(BaseDownloadTask task, long soFarBytes, long totalBytes, long speed);

    /**
     * 下载开始
     */
    void downLoadStar(BaseDownloadTask task);

    /**
     * 下载完成
     */
    void downLoadComplated(BaseDownloadTask task);

    /**
     * 下载暂停
     */
    void downLoadPaused(BaseDownloadTask task, long soFarBytes, long totalBytes);

    /**
     * 下载错误
     */
    void downLoadError(BaseDownloadTask task, Throwable e);
}
