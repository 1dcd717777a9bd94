package com.lordera.tm.api;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * The User-Agent header: the system WebView's agent, or the VM's http.agent when there is no
 * WebView. OkHttp accepts only printable ASCII in a header, so anything else is dropped.
 */
public class UserAgentUtils {

    public static String getUserAgent(Context context) {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        if (userAgent == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
