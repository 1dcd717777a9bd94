package com.ly.lxdr.util;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the upload to the Aliyun log service, which can't be had here (the code names no
 * endpoint, project or keys): each line is written to the device log from a background thread.
 */
public class AliYunLogUtil {

    private static final AliYunLogUtil instance = new AliYunLogUtil();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AliYunLogUtil getInstance() {
        return instance;
    }

    public void asyncUploadLog(final String msg) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.e("AliYunLog", msg);
            }
        });
    }
}
