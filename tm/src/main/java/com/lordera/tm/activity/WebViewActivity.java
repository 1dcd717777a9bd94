/*
 * Shows a web page passed in through intent extras and lets the page start file downloads, which
 * are tracked in a popup with progress and an install button. Links that are not http or https are
 * handed to the system as view intents. When a nonzero TASK_CONDITION is given, a reward timer is
 * shown. Each downward scroll, or for video tasks each finished page other than the first URL,
 * advances it by one step, and crossing a step boundary claims coins through a token request
 * followed by a report request. Timer progress is kept per task type in shared preferences: it is
 * saved in onDestroy and restored in initData.
 */
package com.lordera.tm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lordera.tm.R;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.db.DBService;
import com.lordera.tm.entity.DownloadEntity;
import com.lordera.tm.entity.my.RewardEntity;
import com.lordera.tm.request.ReportCoinRequest;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.utils.LogUtil;
import com.ly.lxdr.util.NetworkUtils;
import com.lordera.tm.utils.ScreenUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.dialog.PopWindowUtil;
import com.lordera.tm.utils.dialog.viewholder.DownloadWindowHolder;
import com.lordera.tm.utils.download.DownloadTasksManager;
import com.lordera.tm.utils.download.FileDownLoaderCallBack;
import com.lordera.tm.view.MWebview;
import com.lordera.tm.view.MultipleStatusView;
import com.lordera.tm.view.RewardTimerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公用webview展示类
 */
public class WebViewActivity extends BaseActivity implements MWebview.MScrollChangeListener, RewardTimerView.OnActionListener {

    private static final String TAG = "WebViewActivity";
    /**
     * Preference keys for the saved timer progress of each task type; onDestroy writes them and
     * initData reads them back.
     */
    private static final String SP_REWARD_TIME_READ_STORY_COIN = "SP_REWARD_TIME_READ_STORY_COIN";
    private static final String SP_REWARD_TIME_READ_NEWS_COIN = "SP_REWARD_TIME_READ_NEWS_COIN";
    private static final String SP_REWARD_TIME_READ_VIDEO_COIN = "SP_REWARD_TIME_READ_VIDEO_COIN";
    @BindView(R.id.progressbar)
    ProgressBar mNumberProgressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.main_multiplestatusview)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.web_view)
    MWebview mWebView;
    @BindView(R.id.rewardtimerview)
    RewardTimerView mRewardTimerView;

    /**
     * Intent extra keys read in initData; TASK_TYPE picks both the preference key and the type
     * sent with each coin report.
     */
    public static final String URL = "URL";
    public static final String ICON = "ICON";
    public static final String NAME = "NAME";
    public static final String WEB_TITLE = "WEB_TITLE";
    public static final String TASK_CONDITION = "TASK_CONDITION";
    public static final String TASK_TYPE = "TASK_TYPE";
    protected String url;
    protected String icon;
    protected String name;
    private String webTitle;
    /**
     * Progress restored from preferences; onProgressUpdate reports coins only for progress above
     * it, so steps already earned are not claimed again.
     */
    private float initProgress;
    /**
     * Id and file path of the stored download record for the current URL, or 0 and null when none
     * exists; path is also set on completion and is used by the install button.
     */
    private int downloadId;
    private String path;
    private String taskType;
    /**
     * Timer progress added per trigger, equal to 300 / taskCondition; with taskCondition 30 each
     * step is 10.
     */
    float step;
    float taskCondition;
    /**
     * Set once the round finishes; after that, start and onProgressUpdate do nothing.
     */
    private boolean isRoundFinish;
    /**
     * Timer progress at the last successful coin report; preStep animates back to it when a claim
     * fails.
     */
    float mOldProgress;
    /**
     * mProgress is the last progress that triggered a report, and currProgress is the end value of
     * the latest timer animation.
     */
    float mProgress, currProgress;
    private int rewardVideoStatus;
    private DownloadWindowHolder holder;
    private PopWindowUtil.PopWindow downloadWindow;

    @Override
    protected int bindLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
    }

    /**
     * Enables script, DOM storage, database and app cache, accepts cookies, installs both clients
     * and sends any download the page starts to downloadFile.
     */
    protected void initWebView() {
        WebSettings s = mWebView.getSettings();
        s.setJavaScriptEnabled(true);              //支持js
        s.setLoadsImagesAutomatically(true);       //图片加载
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSaveFormData(true);                   //保存表单数据
        s.setSavePassword(false);
        s.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //ACCELERATED_PLUGINS: 指定支持插件的应用程序呈现视图和插件在同一硬件加速层。
        //ON_DEMAND: 插件呈现为响应用户动作的需要。默认值已被贬低,ON_DEMAND实例的插件在同一层作为 WebView,因此允许插件内容来属性换 WebView。但是警告框消失虚线一些插件,如 Flash。
        //OFF: 不呈现插件在网页上
        s.setSupportZoom(false);

        CookieManager.getInstance().setAcceptCookie(true);
        // The plugin state is only set above API level 8.
        if (Build.VERSION.SDK_INT > 8) {
            s.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }

        mWebView.setLayerType(WebView.LAYER_TYPE_NONE, null);
        mWebView.setLongClickable(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setDrawingCacheEnabled(true);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new SelfWebViewClient());
        s.setAppCacheEnabled(true);
        s.setDatabaseEnabled(true);
        s.setDomStorageEnabled(true);
        // Only the URL is used; user agent, disposition, MIME type and length are ignored.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            //调用Download
            downloadFile(url);

        });
    }

    /**
     * Loads any stored record for the URL, builds the popup unless one is already showing, then
     * checks the task status. A completed task only switches the popup to its finished state.
     * Every other status creates and starts a task and registers callbacks that save the record
     * and update the popup.
     */
    private void downloadFile(final String downloadUrl) {
        LogUtil.i(TAG,"downloadFile url="+downloadUrl);
        DownloadEntity temp = DBService.getInstance(getApplicationContext()).selectDownload(downloadUrl);
        if (temp != null) {
            this.downloadId = temp.getId();
            this.path = temp.getPath();
        } else {
            this.downloadId = 0;
            this.path = null;
        }

        // A popup that is already visible is reused, so repeated download clicks do not stack
        // windows.
        if (holder == null || downloadWindow == null || !downloadWindow.isShowing()) {
            Map<String, Object> paramPop = new HashMap<>();
            paramPop.put("icon", icon);
            paramPop.put("name", name);
            holder = new DownloadWindowHolder(this, paramPop);

            downloadWindow = new PopWindowUtil.Builder(this)
                    .setCancelable(false)
                    .setHasOpenAnim(false)
                    .setOnWindowDismissiListener(new PopWindowUtil.OnWindowDismissiListener() {
                        @Override
                        public void onDismiss() {
                            // Clearing both references on dismiss makes the next call build a
                            // fresh popup and holder.
                            holder = null;
                            downloadWindow = null;
                        }
                    })
                    .create(holder, new PopWindowUtil.OnWindowClickListener<Integer>() {
                        @Override
                        public boolean onClick(Integer clickViewId) {
                            switch (clickViewId) {
                                case R.id.btn_window_download_install:
                                    // Install works only once a path is known, either from the
                                    // database record or from downloadLoadComplated; the popup is
                                    // closed first.
                                    if (!TextUtils.isEmpty(path)) {
                                        if (downloadWindow != null) {
                                            downloadWindow.close();
                                        }
                                        AppUtils.installApp(path);
                                    }
                                    return false;
                                case R.id.btn_window_download_close:
                                    return true;
                            }
                            return false;
                        }
                    });
            PopWindowUtil.getInstance().insertPop(downloadWindow, false);
        }

        DownloadTasksManager taskManager = DownloadTasksManager.getImpl();
        // Looked up by the stored id and path; with no record the lookup uses id 0 and a null
        // path.
        int status = taskManager.getStatus(downloadId, path);
        LogUtil.i(TAG, "download status = " + status);
        switch (status) {
            case FileDownloadStatus.completed: { // 下载已完成
                if (holder != null && downloadWindow != null && downloadWindow.isShowing()) {
                    holder.onComplate();
                }
                break;
            }
            default: { // 下载未开始、下载等待、下载进度回调、下载暂停（走到这个方法时，走正常下载流程）
                // Not started, waiting, running and paused all end up here and start a task for
                // the URL.
                BaseDownloadTask downloadTask = taskManager.createTask(downloadUrl);
                downloadTask.start();

                LogUtil.i(TAG,"downloadFile task start");

                taskManager.setDownLoaderCallBack(new FileDownLoaderCallBack() {
                    @Override
                    public void downLoadStar(BaseDownloadTask task) {
                        LogUtil.i(TAG,"downloadFile start url="+task.getUrl());
                        DownloadEntity downloadEntity = new DownloadEntity();
                        downloadEntity.setUrl(downloadUrl);
                        downloadEntity.setId(task.getId());
                        downloadEntity.setPath(task.getPath());
                        // The record is saved when the task starts, so a later call for the same
                        // URL finds its id and path.
                        DBService.getInstance(getApplicationContext()).saveDownload(downloadEntity);
                        LogUtil.i(TAG, "downLoadStar");
                        ToastUtils.showShort("正在下载");
                    }

                    //下载错误
                    @Override
                    public void downLoadError(BaseDownloadTask task, Throwable e) {
                        LogUtil.i(TAG, "downLoadError " + e.getMessage());
                        ToastUtils.showShort("下载失败");
                        // Deleting the record on error means the next attempt looks up id 0 and a
                        // null path and starts over.
                        DBService.getInstance(getApplicationContext()).deleteDownload(downloadUrl);
                        if (downloadWindow != null) {
                            downloadWindow.close();
                        }
                    }

                    //下载进度回调
                    @Override
                    public void downLoadProgress(BaseDownloadTask task, long soFarBytes, long totalBytes, long speed) {
                        //刷新下载进度UI
                        if (holder != null && downloadWindow != null && downloadWindow.isShowing()) {
                            // Percentage as a float; 512 of 2048 bytes gives 25.0.
                            holder.onProgressUpdate((float) soFarBytes / totalBytes * 100.0f);
                        }
                    }

                    @Override
                    public void downLoadPaused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        LogUtil.i(TAG, "downLoadPaused");
                    }

                    @Override
                    public void downLoadComplated(BaseDownloadTask task) {
                        LogUtil.i(TAG, "downLoadComplated");
                        // Storing the finished path lets the install button in the open popup use
                        // it.
                        path = task.getPath();
                        DownloadEntity downloadEntity = new DownloadEntity();
                        downloadEntity.setUrl(downloadUrl);
                        downloadEntity.setId(task.getId());
                        downloadEntity.setPath(path );
                        DBService.getInstance(getApplicationContext()).saveDownload(downloadEntity);
                        //更新UI，安装apk
                        if (holder != null && downloadWindow != null && downloadWindow.isShowing()) {
                            holder.onComplate();
                        }
                    }

                });

                break;
            }
        }
    }

    /**
     * Keeps http and https navigation inside the view and passes every other scheme to an
     * ACTION_VIEW intent.
     */
    class SelfWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.i(TAG,"shouldOverrideUrlLoading url="+url);
            // Returning false lets the web view load the link itself.
            if (url.startsWith("https://") || url.startsWith("http://")) {
                return false;
            }
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // For example, when no app handles the scheme, startActivity throws; returning
                // true still stops the web view from trying to load the link.
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Resets the scroll high-water mark so the first downward scroll on the new page
            // counts.
            mOldY=0;
            // Video tasks ignore scrolling, so instead they advance one step each time a page
            // other than the starting URL finishes loading.
            if(!WebViewActivity.this .url.equals(url) ){
                if("read_video_coin".equals(taskType)){
                    start();
                }
            }

        }
    }

    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100 and is not made visible again anywhere here.
            if (newProgress == 100) {
                mNumberProgressBar.setVisibility(View.GONE);

            } else {
                mNumberProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            // A non-empty WEB_TITLE extra takes priority over every title the page reports.
            tvTitle.setText(TextUtils.isEmpty(webTitle) ? title : webTitle);
            super.onReceivedTitle(view, title);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {

        ScreenUtil.setStatusBarColor(this, false);
        delQQBrowser();

        initWebView();
        // Retry re-reads the extras, checks the network again and reloads the page through
        // initData.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleStatusView.showLoading();
                initData(null);

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // requireNonNull throws if the intent carries no extras at all.
        url = Objects.requireNonNull(getIntent().getExtras()).getString(URL);
        icon = Objects.requireNonNull(getIntent().getExtras()).getString(ICON);
        name = Objects.requireNonNull(getIntent().getExtras()).getString(NAME);
        webTitle = getIntent().getStringExtra(WEB_TITLE);
        // Read as an int but stored in a float, so the step division below is done in floating
        // point.
        taskCondition = getIntent().getExtras().getInt(TASK_CONDITION, 0);
        taskType = getIntent().getExtras().getString(TASK_TYPE, "");
        // Without a network, neither the page nor the timer is started.
        if (!NetworkUtils.isNetAvailable(WebViewActivity.this)) {
            multipleStatusView.showNoNetwork();
            return;
        }
        if (url == null) {
            multipleStatusView.showEmpty();
            return;
        }
        multipleStatusView.showContent();
        mWebView.loadUrl(url);

        if (taskCondition != 0) {//任务形式
            mRewardTimerView.setVisibility(View.VISIBLE);
            mRewardTimerView.setOnActionListener(this);
            // For example, taskCondition 10 gives 100 / 10 * 3 = 30 per step.
            step = 100 / taskCondition * 3;
            initProgress = 0;
            if ("read_story_coin".equals(taskType)) {
                initProgress = (float) SharedPreferencesUtil.getData(this, SP_REWARD_TIME_READ_STORY_COIN, 0f);
            }else if ("read_news_coin".equals(taskType)) {
                initProgress = (float) SharedPreferencesUtil.getData(this, SP_REWARD_TIME_READ_NEWS_COIN, 0f);
            }else if ("read_video_coin".equals(taskType)) {
                initProgress = (float) SharedPreferencesUtil.getData(this, SP_REWARD_TIME_READ_VIDEO_COIN, 0f);
            }

            // Restored progress is animated up from 0, and currProgress continues from it so the
            // next step adds on top.
            if (initProgress != 0) {//有值，就初始计时器
                currProgress = initProgress;
                LogUtil.i(TAG,"taskType:"+taskType+" initProgress:"+initProgress);
                mRewardTimerView.startTimerReward(0, initProgress, 1);
            }
        } else {
            mRewardTimerView.setVisibility(View.GONE);
        }

        // Scroll events are only listened to for tasks, so plain pages never call start.
        if (taskCondition != 0) {
            mWebView.setScrollChangeListener(this);
        }
    }
    /**
     * Highest scroll offset seen on the current page. It starts at -1 so a first event at offset 0
     * counts, and onPageFinished resets it to 0.
     */
    int mOldY=-1;
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        if ("read_video_coin".equals(taskType)) {
            return;
        }
        // Only a new maximum offset triggers a step; scrolling back over ground already covered
        // does nothing.
        if (y> mOldY) {
            mOldY = y;
            start();
        }
    }

    /**
     * Advances the timer by one step unless the round is over or an animation is still running, so
     * fast scrolling cannot stack steps. For example, with currProgress 20 and step 10 it animates
     * from 20 to 30.
     */
    private void start() {
        if (!isRoundFinish && !mRewardTimerView.isProgress()) {
            float toProgess = currProgress + step;
            //开始转动动画
            mRewardTimerView.startTimerReward(currProgress, toProgess, 2);
            currProgress = toProgess;
        }
    }

    @Override
    public void onRoundFinish() {
        // The guard makes the final report and toast happen only once per activity.
        if (isRoundFinish) {
            return;
        }
        mRewardTimerView.setVisibility(View.GONE);
        reportCoin(taskType);
        ToastUtils.showShort("任务完成");
        isRoundFinish = true;
    }

    @Override
    public void onAnimFinish() {


    }

    /**
     * Reports whenever the progress enters a new multiple of step. With step 10, mProgress 8 and
     * progress 12, 12/10 = 1 is greater than 8/10 = 0, so a report is sent. Progress at or below
     * the restored initProgress is recorded but not reported.
     */
    @Override
    public void onProgressUpdate(float progress) {
        if (isRoundFinish) {
            return;
        }
        if (progress == 0) {
            return;
        }
        if ((int) (progress / step) > (int) (mProgress / step)) {
            LogUtil.i(TAG,"progress:"+progress);
            mProgress = progress;
            if (mProgress>initProgress) {
                reportCoin(taskType);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }

        // Only the three known task types save their progress; any other type saves nothing.
        if (mRewardTimerView != null) {
            if ("read_story_coin".equals(taskType)) {
                SharedPreferencesUtil.saveData(this, SP_REWARD_TIME_READ_STORY_COIN, mRewardTimerView.getCurrentProgress());
            }else if ("read_news_coin".equals(taskType)) {
                SharedPreferencesUtil.saveData(this, SP_REWARD_TIME_READ_NEWS_COIN, mRewardTimerView.getCurrentProgress());
            }else if ("read_video_coin".equals(taskType)) {
                SharedPreferencesUtil.saveData(this, SP_REWARD_TIME_READ_VIDEO_COIN, mRewardTimerView.getCurrentProgress());
            }
            LogUtil.i(TAG,"onDestroy->currentProgress:"+mRewardTimerView.getCurrentProgress());
        }

        super.onDestroy();
    }

    /**
     * On every layout change of the window, hides the first view whose text matches the browser
     * label searched for below.
     */
    public void delQQBrowser() {
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //隐藏第一个显示“QQ浏览器”文字的view
                ArrayList<View> views = new ArrayList<>();
                getWindow().getDecorView().findViewsWithText(views, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (views.size() > 0) {
                    views.get(0).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Claims a coin in two requests: fetch a token on the io scheduler, then send the report with
     * it. Results are handled on the main thread. A failed request, a non-zero code, missing data
     * or an empty token all go to the failure path, which rolls the timer back and shows a toast.
     */
    private void reportCoin(final String taskType) {
        ApiService.getInstance(WebViewActivity.this).apiInterface.reportToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Map<String, String>>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        preStep();
                        ToastUtils.showShort("领取失败，请重试");
                    }

                    @Override
                    public void onNext(BaseResponse<Map<String, String>> response) {
                        if (response != null && response.code == 0 && response.data != null) {
                            Map<String, String> data = response.data;
                            String token = data.get("token");
                            if (!TextUtils.isEmpty(token)) {
                                reportCoin(taskType, token);
                            } else {
                                // Passing null reuses the same rollback and toast as a network
                                // error.
                                onError(null);
                            }
                        } else {
                            onError(null);
                        }
                    }
                });
    }

    private void reportCoin(String taskType, String token) {
        ReportCoinRequest reportCoinRequest = new ReportCoinRequest(taskType, token);
        ApiService.getInstance(this).apiInterface.reportCoin(reportCoinRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<RewardEntity>>() {

                    @Override
                    public void onNext(BaseResponse<RewardEntity> response) {
                        // Here success means code is anything but 1 and data is present. The
                        // current progress then becomes the rollback point, and the coin amount is
                        // shown on the timer; otherwise the server's info text is shown.
                        if (response != null && response.code != 1 && response.data != null) {
                            mOldProgress = mRewardTimerView.getCurrentProgress();
                            mRewardTimerView.setShowText("+" + response.data.getReceive_coin());
                        } else if (response != null) {
                            ToastUtils.showLong(response.info);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        preStep();
                        ToastUtils.showShort("领取失败，请重试");
                    }

                });
    }

    /**
     * Animates the timer from its current progress back to the last successful report point;
     * currProgress is left unchanged.
     */
    private void preStep() {
        mRewardTimerView.startTimerReward(mRewardTimerView.getCurrentProgress(), mOldProgress, 1);
    }

    @Override
    public String setTitle() {
        return null;
    }

    /**
     * Annotated so page script can call it; shows the message as a long toast if it is not empty,
     * then closes the activity.
     */
    @JavascriptInterface
    public void closePage( String s) {
        if(!StringUtils.isEmpty(s)){
            ToastUtils.showLong(s);
        }
        finish();
    }
}
