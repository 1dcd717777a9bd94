/*
 * Wraps one ADWebView: initWebView applies the settings, setWebViewClient installs the clients and
 * download listener, and destory detaches and tears down the view, then nulls the field. The load,
 * reload and visibility helpers do nothing once the view is gone, while initWebView,
 * setWebViewClient and getWebView use the field as it is.
 */
package com.tortelix.ad.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.tortelix.ad.widget.ADWebView;

public class WebViewHelper {
    public ADWebView mWebView;

    public WebViewHelper(ADWebView webView) {
        mWebView = webView;
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String html) {
        if (mWebView != null) {
            // HTML is loaded as text/html in UTF-8 with no history URL, and relative links resolve
            // against baseUrl.
            mWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
        }
    }

    public void setVisibility(int visibility) {
        if (mWebView != null) {
            mWebView.setVisibility(visibility);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(Context context) {
        final WebSettings ws = mWebView.getSettings();
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
            ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebView.setLongClickable(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setDrawingCacheEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSaveFormData(true);
        ws.setSupportZoom(true);
        ws.setSupportMultipleWindows(true);
        ws.setAppCacheEnabled(true);
        ws.setSavePassword(false);
        ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // On API 21 and up, http subresources on an https page are blocked.
        if (Build.VERSION.SDK_INT >= 21){
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        ws.setDefaultTextEncodingName("UTF-8");

        // JavaScript, DOM storage and the database are enabled before the path is built, so a
        // NullPointerException from the getFilesDir().getParentFile() chain only skips
        // setDatabasePath; a files dir of /data/data/pkg/files gives /data/data/pkg/databases/.
        try {
            ws.setJavaScriptEnabled(true);
            ws.setDomStorageEnabled(true);
            ws.setDatabaseEnabled(true);
            String databasePath = context.getFilesDir().getParentFile().getPath()+"/databases/";
            ws.setDatabasePath(databasePath);
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        // File access stays on, but on API 16 and up pages loaded from file URLs cannot read other
        // files or other origins.
        ws.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16)
            ws.setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= 16)
            ws.setAllowUniversalAccessFromFileURLs(false);

        ws.setDisplayZoomControls(false);
        ws.setBuiltInZoomControls(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE fetches every load from the network, ignoring the HTTP cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setHorizontalScrollbarOverlay(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.requestFocus();
    }

    public void setWebViewClient(WebChromeClient webChromeClient, WebViewClient webViewClient, DownloadListener downloadListener) {
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setDownloadListener(downloadListener);

    }

    public ADWebView getWebView() {
        return mWebView;
    }

    public void destory() {
        if (mWebView != null) {
            // The view is removed from its parent and its clients are cleared before destroy; the
            // null field then turns the guarded helpers into no-ops.
            ViewGroup p = (ViewGroup) (mWebView.getParent());
            p.removeView(mWebView);

            mWebView.stopLoading();
            mWebView.removeAllViewsInLayout();
            mWebView.removeAllViews();
            mWebView.setWebViewClient(null);
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

}
