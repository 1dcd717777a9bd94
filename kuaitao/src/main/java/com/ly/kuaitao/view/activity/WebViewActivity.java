/*
 * Shows a page in a full-screen WebView, taking the address and an optional fixed title from
 * intent extras. initView configures the WebView and wires the buttons. initData then picks the
 * status view (no network, empty or content) and loads the URL, and the retry button runs initData
 * again after 500 ms. ExternalLinkWebViewClient keeps http and https navigation inside the WebView
 * and hands other schemes to the system. Back first walks the WebView's history before closing.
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
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ly.kuaitao.R;
import com.ly.kuaitao.listener.ViewClickListener;
import com.ly.kuaitao.util.DelayTask;
import com.ly.kuaitao.widget.MultipleStatusView;

public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    /**
     * Intent extra keys: nothing loads without EXTRA_URL, and a non-empty EXTRA_WEB_TITLE replaces
     * the page's own title.
     */
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_WEB_TITLE = "WEB_TITLE";

    /**
     * Read from the intent on every initData call, so a retry reads it again.
     */
    protected String url;
    String webTitle;

    @BindView(R.id.im_item_finish)
    ImageView btnFinish;
    @BindView(R.id.main_multiplestatusview)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.progressbar)
    ProgressBar mNumberProgressBar;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.btn_h5_refresh)
    ImageView btnH5Refresh;
    @BindView(R.id.btn_h5_close)
    ImageView btnH5Close;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupWebView();
        // backButton is inherited and steps back in web history, while btnFinish and btnH5Close
        // close the screen at once.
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
                multipleStatusView.showLoading();
                // The loading view stays up for 500 ms before initData picks the state to show
                // again.
                new DelayTask().delay(500, new DelayTask.DelayedAction() {
                    @Override
                    public void action(long delayTime) {
                        initData();
                    }
                });
            }
        });
        // Reload repeats the page now shown, which may differ from the starting url after
        // navigation.
        btnH5Refresh.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                mWebView.reload();
            }
        });
        btnH5Close.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(false);
        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT > 8) {
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http subresources on https pages on API 21 and up.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.setLongClickable(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setDrawingCacheEnabled(true);
        // chromeClient is a field set at construction, so it already exists when initView reaches
        // this line.
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new ExternalLinkWebViewClient());

        // App cache, database and DOM storage let pages keep local data between loads.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra(EXTRA_URL);
        webTitle = getIntent().getStringExtra(EXTRA_WEB_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        // The network is checked first, so being offline with no URL shows the no-network state,
        // not the empty one.
        if (!NetworkUtils.isConnected()) {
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
        // Back returns to the previous page inside the WebView; the screen closes only when no
        // history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs; the null check skips this if the
        // field has been cleared.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A non-empty extra title wins; with a null or empty one, each loaded page's own title
            // is shown, so the title follows navigation.
            tvTitle.setText(TextUtils.isEmpty(webTitle) ? title : webTitle);
            super.onReceivedTitle(view, title);
        }
    };


    class ExternalLinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.iTag(TAG, "==========url===" + url);
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // http and https URLs are left for the WebView to load.
                return false;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e2) {
            // A certificate error cancels the load instead of going ahead, so such pages do not
            // open.
            handler.cancel();
            LogUtils.iTag( ("//////////"), "证书问题");
        }
    }
}
