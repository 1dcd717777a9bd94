/*
 * Lazily creates and keeps one HttpProxyCacheServer for the process, caching into
 * Utils.getVideoCacheDir.
 */
package com.tortelix.ad.module;

import android.content.Context;

import com.tortelix.ad.util.download.Utils;

import videocache.HttpProxyCacheServer;

public class VideoCached {

    private static VideoCached videoCached = null;

    private HttpProxyCacheServer proxyService = null;

    public static HttpProxyCacheServer getKSYProxy(Context context) {
        if (videoCached == null) {
            videoCached = new VideoCached();
        }

        if (videoCached.proxyService == null) {
            // Only the context of the first call is used; later contexts are ignored while the
            // server exists.
            videoCached.proxyService = videoCached.newKSYProxy(context);
        }

        return videoCached.proxyService;
    }


    private HttpProxyCacheServer newKSYProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .cacheDirectory(Utils.getVideoCacheDir(context))
                .build();
    }
}
