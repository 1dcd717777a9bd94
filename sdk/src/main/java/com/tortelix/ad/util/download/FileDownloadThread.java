/*
 * Fetches one byte range with an HTTP Range request and writes it at the same offset of a shared
 * local file through RandomAccessFile, so several threads can fill one file in parallel. Progress
 * is published through volatile fields that a polling thread reads. getDownloadLength gives the
 * bytes written so far, and isCompleted turns true when run ends, whether the range finished or an
 * IOException stopped it.
 */
package com.tortelix.ad.util.download;

import android.util.Log;

import com.tortelix.jhsdk.utils.HttpsURLConnectionHelp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads block number threadId (1-based, blockSize bytes) of url into its place in file.
 */
public class FileDownloadThread extends Thread {
    private static final String TAG = "FileDownloadThread";
    private String downloadUrl;
    private File file;
    private int blockSize;
    private int threadId;
    private volatile int downloadLength;
    private volatile boolean isCompleted;

    public FileDownloadThread(String downloadUrl, File file, int blockSize, int threadId) {
        this.downloadUrl = downloadUrl;
        this.file = file;
        this.blockSize = blockSize;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        // For example, blockSize 1000 and threadId 3 give bytes 2000 to 2999. The long cast keeps
        // the product from overflowing int for large files.
        long startPos = (long) blockSize * (threadId - 1);
        long endPos = startPos + blockSize - 1;
        InputStream in = null;
        RandomAccessFile raf = null;
        try {
            URLConnection conn = downloadUrl.startsWith("https")
                    ? HttpsURLConnectionHelp.getHttpsConnection(downloadUrl)
                    : new URL(downloadUrl).openConnection();
            // Asks for the raw bytes without compression, so the counted lengths match the bytes
            // of the file at these offsets.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
            in = new BufferedInputStream(conn.getInputStream());
            raf = new RandomAccessFile(file, "rw");
            raf.seek(startPos);
            byte[] buffer = new byte[8192];
            int len;
            // Each read is capped at what remains of the block, so no more than blockSize bytes
            // are written even if the server sends more. A last block shorter than blockSize ends
            // when the stream returns -1.
            while (downloadLength < blockSize && (len = in.read(buffer, 0, Math.min(buffer.length, blockSize - downloadLength))) != -1) {
                raf.write(buffer, 0, len);
                downloadLength += len;
            }
        } catch (IOException e) {
            Log.e(TAG, "download failed " + downloadUrl, e);
        } finally {
            // also on failure, so that DownUtil's wait for the threads ends
            isCompleted = true;
            try {
                if (in != null) {
                    in.close();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public int getDownloadLength() {
        return downloadLength;
    }
}
