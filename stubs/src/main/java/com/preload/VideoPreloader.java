/*
 * Hands each new URL starting with "http" to one daemon thread, which requests bytes 0 to
 * PRELOAD_BYTES-1 and writes what arrives into a .part file under the temp directory, renaming it
 * to the URL's MD5 hex name when done. A URL is queued only once, but a failed fetch removes it
 * from the set so a later call can retry. An existing target file skips the download.
 */
package com.preload;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Replacement for the video preloader, written from this project's calls: preload(url) fetches
 * the first PRELOAD_BYTES of a video on a background thread into the temporary directory (one file
 * per URL, fetched once), so its start is at hand before it plays.
 */
public class VideoPreloader {
    private static final String TAG = "VideoPreloader";
    private static final int PRELOAD_BYTES = 512 * 1024;
    private static final VideoPreloader INSTANCE = new VideoPreloader();

    private final Set<String> requested = new HashSet<>();
    private final Executor executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    public static VideoPreloader getInstance() {
        return INSTANCE;
    }

    public void preload(final String url) {
        if (url == null || !url.startsWith("http")) {
            return;
        }
        synchronized (requested) {
            if (!requested.add(url)) {
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url);
                } catch (IOException e) {
                    Log.w(TAG, "preload failed: " + url, e);
                    synchronized (requested) {
                        requested.remove(url);
                    }
                }
            }
        });
    }

    private void fetch(String url) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "video-preload");
        File target = new File(dir, md5(url));
        if (target.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Range", "bytes=0-" + (PRELOAD_BYTES - 1));
        File part = new File(dir, target.getName() + ".part");
        try {
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int total = 0;
                int read;
                while (total < PRELOAD_BYTES && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot rename " + part);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
