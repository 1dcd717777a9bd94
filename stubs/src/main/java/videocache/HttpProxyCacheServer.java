package videocache;

import android.content.Context;

import java.io.File;

/**
 * Replacement for AndroidVideoCache's HttpProxyCacheServer (imported here as videocache), written
 * from this project's calls: a pass-through with no local proxy and no cache, so the player streams
 * the original URL directly.
 */
public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public void shutdown() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /** Nothing is cached, so the directory is not used. */
        public Builder cacheDirectory(File file) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
