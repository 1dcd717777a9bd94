package com.tortelix.jhsdk.utils;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsURLConnectionHelp {

    /**
     * Opens, but does not connect, an https connection that follows redirects, so the caller can
     * still set request properties.
     */
    public static HttpsURLConnection getHttpsConnection(String url) throws IOException {
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setInstanceFollowRedirects(true);
        return conn;
    }
}
