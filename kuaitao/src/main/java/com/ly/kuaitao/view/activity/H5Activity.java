/*
 * Shows a web page whose address arrives in the URL intent extra. initData checks connectivity and
 * the URL, switches the status view to no network, empty or content, and loads the page; the retry
 * button reruns that path. The progress bar and title follow the page through chromeClient.
 * UrlClient keeps http and https links inside the WebView and hands other schemes to an outside
 * app. Back walks the page history before closing.
 */
package com.ly.kuaitao.view.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.kuaitao.R;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.util.NetworkUtils2;
import com.ly.kuaitao.widget.MultipleStatusView;
import com.ly.kuaitao.widget.NumberProgressBar;

public class H5Activity extends BaseActivity {

    private static final String TAG = "WebViewActivity";

    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_WEB_TITLE = "WEB_TITLE";
    protected String url;
    String webTitle;

    @BindView(R.id.main_multiplestatusview)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progressbar)
    NumberProgressBar mNumberProgressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_item_finish)
    ImageView btnFinish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public String getTitleText() {
        // Because this layout has the back button, BaseActivity writes this null into tv_title at
        // creation; onReceivedTitle fills in the real title later.
        return null;
    }

    @Override
    public void initView() {
        initWebSettings();
        // backButton comes from BaseActivity and is used here without a null check, so the layout
        // must contain im_item_back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows loading, then reruns initData, which reads the extras again and either
                // reloads the page or shows an error state again.
                multipleStatusView.showLoading();
                initData();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(false);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(false);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }

        mWebView.setLongClickable(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setDrawingCacheEnabled(true);

        // chromeClient is set by a field initializer, so it already exists when initView calls
        // this method during onCreate.
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new UrlClient());

        //设置html缓存策略
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void initData() {

        url = getIntent().getStringExtra(EXTRA_URL);
        webTitle = getIntent().getStringExtra(EXTRA_WEB_TITLE);
        if (Build.VERSION.SDK_INT >= 11) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        // Connectivity is checked first, so with no network and no URL the no-network state wins.
        // An empty but non-null URL still reaches loadUrl.
        if (!NetworkUtils2.isConnected(this)) {
            multipleStatusView.showNoNetwork();
            return;
        }
        if (url == null) {
            multipleStatusView.showEmpty();
            return;
        }
        multipleStatusView.showContent();
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Replaces the BaseActivity handling: each press steps back one page, and the activity
        // finishes only when there is no history.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; lower values only update the progress and never change its
            // visibility.
            if (newProgress == 100) {
                mNumberProgressBar.setVisibility(View.GONE);
            } else {
                mNumberProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A non-empty title from the WEB_TITLE extra always wins over the page's own title.
            tvTitle.setText(TextUtils.isEmpty(webTitle) ? title : webTitle);
            super.onReceivedTitle(view, title);
        }
    };

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, which then runs the Glide cleanup in
        // BaseActivity.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    class UrlClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log(TAG,"==========url===" + url);
            // Returning false lets the WebView load http and https links itself. Any other scheme,
            // such as a mailto: link, is sent as a browsable VIEW intent and true is returned even
            // if no app handles it, so the WebView never tries to load that link.
            if (url.startsWith("https://") || url.startsWith("http://")) {
                //正常的http请求使用webview即可
                return false;
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时取消加载
            super.onReceivedSslError(view, handler, error);
        }
    }
}
