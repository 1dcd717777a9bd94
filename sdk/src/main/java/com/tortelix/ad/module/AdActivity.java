/*
 * Builds and drives a full-screen ad screen that takes one of two paths, chosen by the integer
 * "TYPE" intent extra. With any other value it is a plain in-app browser: a title bar with a back
 * arrow sits above a web view that loads the "URL" extra. With 10010 it plays a cached video
 * through MediaPlayer on a SurfaceView, showing a mute toggle, a countdown ring and an optional
 * bottom banner, while a hidden web view preloads an end card. When the video completes, the card
 * is revealed. Tracking URLs on the parcelled ADEntity are reported at play, progress, pause,
 * resume, mute, completion, impression and click, and life-cycle events are broadcast as
 * "ACTION_*" intents.
 */
package com.tortelix.ad.module;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortelix.ad.model.ADEntity;
import com.tortelix.ad.model.VideoPlayPercentageEntity;
import com.tortelix.ad.util.AdClickUtil;
import com.tortelix.ad.util.AssetsUtil;
import com.tortelix.ad.util.Constant;
import com.tortelix.ad.util.ReportUtil;
import com.tortelix.ad.util.assets.ResFactory;
import com.tortelix.ad.util.image.ImageLoader;
import com.tortelix.ad.widget.ADWebView;
import com.tortelix.ad.widget.AdRelativeLayout;
import com.tortelix.ad.widget.CircleProgressBar;
import com.tortelix.ad.widget.NumberProgressBar;
import com.tortelix.jhsdk.utils.ScreenUtils;

import java.io.IOException;
import java.util.Locale;

import videocache.HttpProxyCacheServer;

/**
 * Root view tree: contentView (a FrameLayout) holds llPager (title bar plus web view), then a
 * centred loading spinner, and in video mode player_grandma on top once the video is prepared.
 */
public class AdActivity extends Activity {

    private final String TAG = "AdActivity";
    /**
     * Vertical column inside contentView. The title bar comes first, and the web view takes all
     * remaining height below it.
     */
    private LinearLayout llPager;
    /**
     * Page address read from the "URL" extra in browser mode. onResume reads it again when
     * ifRefresh is set.
     */
    protected String url;
    private WebViewHelper mWebViewHelper;
    private ProgressBar loadProgress;
    /**
     * When true, the next onResume reloads the "URL" extra from scratch and then clears the flag.
     * It takes precedence over delayRefresh.
     */
    protected Boolean ifRefresh = false;
    private TextView tvTitle;
    private RelativeLayout rlTitle;
    /**
     * When true and ifRefresh is false, the next onResume calls reload on the current page and
     * clears the flag.
     */
    protected Boolean delayRefresh = false;

    /**
     * Runtime-generated ids, so the RelativeLayout rules in videoBanner can place the logo, title,
     * rating bar and button relative to one another.
     */
    private final int logoId = View.generateViewId();
    private final int titleId = View.generateViewId();
    private final int starId = View.generateViewId();
    private final int btnId = View.generateViewId();
    /**
     * Thin page-load bar along the bottom edge of the title bar. It is fed by mWebChromeClient and
     * hidden at 100 percent.
     */
    private NumberProgressBar mProgressBar;


    private SurfaceHolder holder;
    private MediaPlayer mediaPlayer;
    /**
     * Container for the video surface, mute toggle, countdown ring and optional banner. It is
     * attached to contentView only once the video is prepared, so the spinner shows until then.
     */
    private FrameLayout player_grandma;
    /**
     * Last playback position in milliseconds, sampled every 500 ms by startProgress. Zero marks
     * the first prepare, which triggers the play report and the countdown. A non-zero value is
     * seeked to before starting.
     */
    private int currentposition;
    /**
     * Set only by onPause when it actually paused a playing video. onResume uses it to decide
     * whether to restart playback, and the polling loop stops while it is set.
     */
    private boolean pause;
    private CircleProgressBar mCircleProgressBar;
    /**
     * Tracks whether this activity believes the player is running. It gates the polling loop, the
     * back-key block and the pause/resume logic.
     */
    private boolean isPlaying;
    private FrameLayout contentView;
    private SurfaceView player_view;
    private String videopath;

    /**
     * Mode selector taken from the "TYPE" extra, defaulting to 0. The value 10010 selects the
     * video path in initData, click handling in the web view and banner, and back-key handling.
     */
    private int type;
    /**
     * Ad data unparcelled from the "ADENTITY" bundle. Its per-ad flags and tracking lists are
     * mutated here so that each event is reported once.
     */
    private ADEntity entity;

    /**
     * Builds the static skeleton before any data is read. initTitle must run before initData,
     * because initData may hide rlTitle, and the web view must be added to llPager after the title
     * so it sits below it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new FrameLayout(getApplicationContext());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        llPager = new LinearLayout(getApplicationContext());
        FrameLayout.LayoutParams lllp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llPager.setOrientation(LinearLayout.VERTICAL);
        // llPager fills the FrameLayout. Views added to contentView later, such as the spinner and
        // video container, are drawn over it.
        contentView.addView(llPager, lllp);

        rlTitle = new RelativeLayout(getApplicationContext());
        // Title bar is a fixed 49 dp tall. The web view's weight gives it whatever height is left.
        LinearLayout.LayoutParams tplp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 49));
        rlTitle.setLayoutParams(tplp);
        llPager.addView(rlTitle);
        setContentView(contentView);
        initTitle(rlTitle);
        initData();
    }

    /**
     * Creates the ADWebView, configures it through WebViewHelper, and installs the three callbacks
     * defined below. The helper must exist before initData calls loadUrl or setVisibility on it.
     */
    private void initWebView(LinearLayout llPager) {
        final ADWebView webView = new ADWebView(getApplicationContext());
        // Zero height with weight 1 makes the web view fill the rest of llPager's height under the
        // title bar.
        LinearLayout.LayoutParams webViewLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        webViewLp.weight = 1;
        webView.setLayoutParams(webViewLp);

        mWebViewHelper = new WebViewHelper(webView);
        mWebViewHelper.initWebView(getApplicationContext());
        llPager.addView(webView);
        // Callbacks are attached after the view is added. They read mProgressBar and tvTitle, so
        // initTitle must already have run.
        mWebViewHelper.setWebViewClient(mWebChromeClient, mWebViewClient, mDownloadListener);
    }

    /**
     * Routes every navigation in the web view. In video mode each one is treated as an ad click.
     * Otherwise http(s) loads normally, and other schemes are handed to the system as deep links.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // In video mode, any link followed in the end card counts as a click. The touch-down
            // and touch-up coordinates recorded by ADWebView are passed on, and returning true
            // stops the web view from navigating.
            if (type == 10010) {
                sendMessage("ACTION_CLICK", null);
                AdClickUtil.onAdClick(getApplicationContext(), entity, mWebViewHelper.getWebView().getDown_x(), mWebViewHelper.getWebView().getDown_y(), mWebViewHelper.getWebView().getUp_x(), mWebViewHelper.getWebView().getUp_y());
                return true;
            }
            // Both http and https links fall through to the default handling, which lets the web
            // view load them itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            try {
                Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Only starts the intent when some installed app can handle it. If none can, true
                // is still returned, so the page stays put and no success or failure is reported.
                if (ie.resolveActivity(getPackageManager()) != null) {
                    ie.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(ie);
                    // Success is reported at most once, guarded both by the entity's own flag and
                    // by the static flag in AdClickUtil. Once either is set, later deep links in
                    // any ad skip the report.
                    if (entity != null && !entity.isDeeplinkSuccess && !AdClickUtil.deeplinksuccess) {
                        entity.isDeeplinkSuccess = true;
                        AdClickUtil.deeplinksuccess = true;
                        ReportUtil.reprot(entity.report_deeplink_success);
                    }
                }
                // Non-http schemes are always consumed, so the web view never tries to load them
                // as pages.
                return true;
            } catch (Exception e) {
                // A throw from parsing or starting the intent reports the failure URLs once, with
                // the same per-entity plus static double guard used for success.
                if (entity != null && !entity.isDeeplinkFail && !AdClickUtil.deeplinkfail) {
                    entity.isDeeplinkFail = true;
                    AdClickUtil.deeplinkfail = true;
                    ReportUtil.reprot(entity.report_deeplink_fail);
                }
                return true;
            }
        }

        // Any certificate error cancels the load rather than proceeding.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            handler.cancel();
        }
    };

    /**
     * Mirrors page progress into the title-bar progress bar and the page title into tvTitle. In
     * video mode the title bar is hidden, so neither is seen.
     */
    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // The bar is hidden only at exactly 100 and is never shown again, so a later page load
            // does not redisplay it.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            tvTitle.setText(title);
        }
    };

    /**
     * Turns any download the page triggers into a start of the DownUtil service, carrying the ad
     * entity. Nothing happens if no entity was supplied.
     */
    DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (entity == null) {
                return;
            }
            Intent intent = new Intent(AdActivity.this, DownUtil.class);
            Bundle bundle = new Bundle();
            // The entity's click_url is overwritten with the download address before parcelling,
            // so the service receives the actual file link.
            entity.click_url = url;
            bundle.putParcelable("AD_ENTITY", entity);
            // Nested layout: the extra named "test" holds a Bundle, which in turn holds the entity
            // under "AD_ENTITY".
            intent.putExtra("test", bundle);
            startService(intent);
        }
    };

    /**
     * Reads the intent extras and sets up one of the two modes. Video mode needs "ADENTITY" and
     * "VIDEOPATH". Browser mode needs "URL" and also reads the "ADENTITY" bundle.
     */
    public void initData() {
        // Defaults to 0 when the extra is absent, which selects browser mode.
        type = getIntent().getIntExtra("TYPE", 0);
        if (type == 10010) {
            Bundle bundle = getIntent().getBundleExtra("ADENTITY");
            entity = bundle.getParcelable("ADENTITY");
            videopath = getIntent().getStringExtra("VIDEOPATH");
            // A missing entity or video path aborts early. The failure is broadcast so the caller
            // learns why the screen closed.
            if (entity == null || videopath == null) {
                sendMessage("ACTION_FAILURE", "data error!");
                finish();
                return;
            }
            // Random display count from 3000 to 73000 inclusive. For example, Math.random() at 0.5
            // gives (int)35000.5, which is 35000, plus 3000, for a total of 38000. The same number
            // appears in the HTML card and in the banner.
            entity.score = 3000 + (int) (Math.random() * 70001);

            // The video views are built before the web view is added. The web view goes into
            // llPager, which stays beneath player_grandma once that is attached.
            initViedo();
            initWebView(llPager);
            rlTitle.setVisibility(View.GONE);
            // When the ad carries no end-card markup, one is generated from the html2 template.
            // Each placeholder is replaced with entity fields, and nonNull turns missing values
            // into empty strings.
            if (TextUtils.isEmpty(entity.html_snippet)) {
                String url = "";
                // Only the first image in image_src is used. With no images, IMAGE_URL becomes an
                // empty string.
                if (entity.image_src != null && entity.image_src.size() > 0) {
                    url = entity.image_src.get(0);
                }
                // The icon falls back to mob_adlogo and the name falls back to app_name. The
                // button label falls back to "立即下载" when interaction_type is 2, and otherwise to
                // "查看详情". String.replace swaps every occurrence, so all three CLICK_URL slots get
                // the same link.
                entity.html_snippet = html2.replace("IMAGE_URL", nonNull(url))
                        .replace("ICON_URL", nonNull(TextUtils.isEmpty(entity.icon_src) ? entity.mob_adlogo : entity.icon_src))
                        .replace("APP_NAME", nonNull(TextUtils.isEmpty(entity.title) ? entity.app_name : entity.title))
                        .replace("SCORE", String.format(Locale.US, "%d个评分", entity.score))
                        .replace("BUTTON_TXT", TextUtils.isEmpty(entity.button_text) ? entity.interaction_type == 2 ? "立即下载" : "查看详情" : entity.button_text)
                        .replace("CLICK_URL", nonNull(entity.click_url));
            }
            // A snippet that starts with "http" (which also covers https) is treated as a page
            // address. Anything else is rendered as inline HTML with no base URL.
            if (entity.html_snippet.startsWith("http")) {
                mWebViewHelper.loadUrl(entity.html_snippet);
            } else {
                mWebViewHelper.loadDataWithBaseURL(null, entity.html_snippet);
            }
            // The end card loads now but stays invisible. onCompletion reveals it, so it is ready
            // as soon as the video finishes.
            mWebViewHelper.setVisibility(View.INVISIBLE);
        } else {
            // In browser mode the web view is added right away, with the title bar still visible
            // above it.
            initWebView(llPager);
            url = getIntent().getStringExtra("URL");
            Bundle bundle = getIntent().getBundleExtra("ADENTITY");
            entity = bundle.getParcelable("ADENTITY");
            // A missing URL is fatal here. Only null is rejected, so an empty string proceeds to
            // loadDataWithBaseURL.
            if (url == null)
                throw new RuntimeException("url can't be blank");
            // Same rule as the end card: an "http"-prefixed value is loaded as a page, and
            // anything else is rendered as HTML.
            if (url.startsWith("http")) {
                mWebViewHelper.loadUrl(url);
            } else {
                mWebViewHelper.loadDataWithBaseURL(null, url);
            }
        }
    }


    /**
     * Maps null to an empty string so that String.replace in the template never receives a null
     * replacement.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Builds the video-mode views: a black background, a centred spinner, a fresh MediaPlayer, a
     * mute toggle at top-right and a countdown ring at top-left, all in player_grandma.
     * player_grandma is attached only later, in onPrepared. Ends by wiring the player in
     * initVideoData.
     */
    private void initViedo() {
        contentView.setBackgroundColor(Color.BLACK);
        contentView.bringToFront();
        // The hardware volume keys now control the music stream, which is the stream the player is
        // set to.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        player_view = new SurfaceView(getApplicationContext());
        holder = player_view.getHolder();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Clickable, so taps on empty video area are consumed and do not reach the web view below.
        player_grandma = new FrameLayout(getApplicationContext());
        player_grandma.setBackgroundColor(Color.BLACK);
        player_grandma.setClickable(true);
        player_grandma.addView(player_view, lp);

        // Indeterminate spinner, 60 dp square, centred over everything added so far. It stays
        // visible until onPrepared or onError hides it.
        loadProgress = new ProgressBar(getApplicationContext());
        loadProgress.setIndeterminate(true);

        FrameLayout.LayoutParams llpp = new FrameLayout.LayoutParams(ScreenUtils.dip2px(getApplicationContext(), 60), ScreenUtils.dip2px(getApplicationContext(), 60));
        llpp.gravity = Gravity.CENTER;
        contentView.addView(loadProgress, llpp);

        // The player is created here, before initVideoData registers listeners on it and starts
        // asynchronous preparation.
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        final ImageView iv_voice = new ImageView(getApplicationContext());
        iv_voice.setBackground(ResFactory.getDrawableByAssets("tortelix_btn_voice", getApplicationContext()));
        iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // voiceMode 1 means sound on and 0 means muted. Each tap reports the matching
                // tracking list, sets volume to 0 or 1 on both channels, and swaps the icon. There
                // is no once-only guard, so every toggle reports.
                if (voiceMode == 1) {
                    ReportUtil.reprot(entity.report_video_mute);
                    try {
                        mediaPlayer.setVolume(0.0f, 0.0f);
                    } catch (Exception e) {
                    }
                    iv_voice.setBackground(ResFactory.getDrawableByAssets("tortelix_btn_novoice", getApplicationContext()));
                    voiceMode = 0;
                } else {
                    ReportUtil.reprot(entity.report_video_unmute);
                    try {
                        mediaPlayer.setVolume(1.0f, 1.0f);
                    } catch (Exception e) {
                    }
                    iv_voice.setBackground(ResFactory.getDrawableByAssets("tortelix_btn_voice", getApplicationContext()));
                    voiceMode = 1;
                }
            }
        });
        // Mute toggle is 35 dp square, pinned top-right with a 4 dp inset.
        int size = ScreenUtils.dip2px(getApplicationContext(), 35);
        FrameLayout.LayoutParams llP = new FrameLayout.LayoutParams(size, size);
        llP.gravity = Gravity.TOP | Gravity.RIGHT;
        llP.topMargin = ScreenUtils.dip2px(getApplicationContext(), 4);
        llP.rightMargin = ScreenUtils.dip2px(getApplicationContext(), 4);
        player_grandma.addView(iv_voice, llP);
        // Countdown ring, the same 35 dp size, pinned top-left. Its text and duration are set in
        // onPrepared on first play.
        mCircleProgressBar = new CircleProgressBar(getApplicationContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dip2px(getApplicationContext(), 35), ScreenUtils.dip2px(getApplicationContext(), 35));
        layoutParams.setMargins(ScreenUtils.dip2px(getApplicationContext(), 4), ScreenUtils.dip2px(getApplicationContext(), 4), 0, 0);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        player_grandma.addView(mCircleProgressBar, layoutParams);
        // Raises the container within its own parent. It has no parent yet, so the real stacking
        // comes from onPrepared adding it last to contentView.
        player_grandma.bringToFront();

        // Must come after the player and container exist, because the listeners and banner
        // reference them.
        initVideoData();


    }

    /**
     * Sound state for the mute toggle. It starts at 1, meaning sound on, which matches the initial
     * icon and the player's default volume.
     */
    int voiceMode = 1;

    /**
     * Registers surface and player listeners, optionally adds the banner, points the player at a
     * caching proxy URL for videopath, and starts asynchronous preparation. onPrepared then takes
     * over.
     */
    private void initVideoData() {
        // 注册Surface回调
        holder.addCallback(callback);
        // Hides the spinner and reports the error list. Returning false means MediaPlayer goes on
        // to call the completion listener, so an error still reveals the end card.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                if (loadProgress != null && loadProgress.getVisibility() != View.GONE) {
                    loadProgress.setVisibility(View.GONE);
                }
                if (entity != null) {
                    ReportUtil.reprot(entity.report_video_error);
                }
                return false;
            }
        });
        // Runs when preparation finishes. It sizes the surface, attaches the video container, and
        // starts playback, or seeks first when resuming from a saved position.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {
                int width = player.getVideoWidth();
                int height = player.getVideoHeight();
                // A video reporting zero width or height counts as a load failure, which is
                // broadcast before the screen closes.
                if (width != 0 && height != 0) {
                    // handleADSize gets the video and screen dimensions. Its two results become
                    // the surface width and height, and a zero in either is treated as failure.
                    int[] sizes = ScreenUtils.handleADSize(width, height, ScreenUtils.getScreenWidth(getApplicationContext()), ScreenUtils.getScreenHeight(getApplicationContext()));
                    if (sizes[0] == 0 || sizes[1] == 0) {
                        sendMessage("ACTION_FAILURE", "vodeo load fail!");
                        finish();
                        return;
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizes[0], sizes[1]);
                    layoutParams.gravity = Gravity.CENTER;
                    player_view.setLayoutParams(layoutParams);
                    // Detach-then-add makes player_grandma contentView's last child, drawn over
                    // both the web view and the spinner, even if it was attached before.
                    if (player_grandma.getParent() != null) {
                        contentView.removeView(player_grandma);
                    }
                    contentView.addView(player_grandma);
                    loadProgress.setVisibility(View.GONE);
                    // After a seek finishes, playback is started again, so a resume from a saved
                    // position plays on without waiting for another call.
                    player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer player) {
                            try {
                                mediaPlayer.start();
                                isPlaying = true;
                            } catch (Exception e) {
                            }

                        }
                    });

                    // Only the first prepare, with position still 0, sets up the countdown,
                    // reports play once, starts the 500 ms polling loop and broadcasts
                    // ACTION_PLAY.
                    if (currentposition == 0) {
                        if (mCircleProgressBar != null) {
                            mCircleProgressBar.setProgressTextVisibility(CircleProgressBar.TextVisibility.Visible);
                            mCircleProgressBar.setCountdownTime((int) entity.video_duration);
                        }
                        if (!entity.isReportPlay) {
                            entity.isReportPlay = true;
                            ReportUtil.reprot(entity.report_video_play);
                        }
                        startProgress();
                        sendMessage("ACTION_PLAY", null);
                    }
                    try {
                        // A non-zero position means an earlier run was interrupted, so playback
                        // seeks there. start is also called right away, and the seek listener
                        // calls start again.
                        if (currentposition != 0) {
                            mediaPlayer.seekTo(currentposition);
                        }
                        mediaPlayer.start();
                        isPlaying = true;
                    } catch (Exception e) {

                    }
                } else {
                    sendMessage("ACTION_FAILURE", "vodeo load fail!");
                    finish();
                }
            }
        });
        // On the end of playback (or an error, via onError returning false): reports completion
        // once, reveals the end card, releases the player, removes the video container, broadcasts
        // ACTION_COMPLATE, adds a "关闭广告" close link, and reports the impression once.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // The entity flag ensures completion is reported only once, even if this runs more
                // than once.
                if (!entity.isReportComplete) {
                    entity.isReportComplete = true;
                    ReportUtil.reprot(entity.report_video_complete);
                }

                isPlaying = false;
                // The end card was loaded hidden in initData. It becomes visible as the video
                // layer is removed above it.
                mWebViewHelper.setVisibility(View.VISIBLE);
                // The player is released here, so later calls on it in onPause or onDestroy run
                // inside try blocks.
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                // The video container is removed 500 ms later, not immediately. The null checks
                // guard against onDestroy having cleared both views first.
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (contentView != null && player_grandma != null) {
                            contentView.removeView(player_grandma);
                        }
                    }
                }, 500);
                // The close link is added last to contentView, so it sits above the end card at
                // top-right with a 4 dp inset.
                sendMessage("ACTION_COMPLATE", null);
                // Tapping it broadcasts ACTION_CLOSE and finishes. It is the only on-screen way
                // out once the video ends, besides the back key.
                TextView textView = new TextView(getApplicationContext());
                textView.setText("关闭广告");
                textView.setTextColor(Color.parseColor("#2f2f2f"));
                textView.setTextSize(12);
                textView.setEnabled(true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                layoutParams.rightMargin = ScreenUtils.dip2px(getApplicationContext(), 4);
                layoutParams.topMargin = ScreenUtils.dip2px(getApplicationContext(), 4);
                contentView.addView(textView, layoutParams);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendMessage("ACTION_CLOSE", null);
                        finish();
                    }
                });
                // The impression is reported only if neither the entity nor the static AdClickUtil
                // flag has recorded one. The tracking list is then cleared, which keeps the banner
                // click path from reporting it again.
                if (!entity.isAdIsShow() && !AdClickUtil.adshow) {
                    entity.setAdIsShow(true);
                    AdClickUtil.adshow = true;
                    ReportUtil.reprot(entity.report_impress);
                    entity.report_impress = null;
                }
            }
        });

        // The bottom banner is added only for ads marked video-clickable.
        if (entity.video_clickable) {
            videoBanner();
        }
        try {

            // Playback goes through the shared HttpProxyCacheServer, whose proxy URL serves and
            // caches the remote videopath locally. The same proxy is shut down in onDestroy.
            HttpProxyCacheServer proxy = VideoCached.getKSYProxy(getApplicationContext());
            String proxyUrl = proxy.getProxyUrl(videopath);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(proxyUrl);
        } catch (IOException e) {
            e.printStackTrace();
            sendMessage("ACTION_FAILURE", "video load fail!");
            finish();
        }
        // Preparation is asynchronous, and exceptions are swallowed. Progress continues in
        // onPrepared, or in onError and then onCompletion.
        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
        }
    }


    /**
     * Starts a self-rescheduling 500 ms poll that saves the playback position and fires
     * progress-percentage reports. It is started on first play and again from onResume.
     */
    private void startProgress() {
        if (contentView == null) {
            return;
        }
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop stops for good, without re-posting, once paused or not playing. A new
                // startProgress call is needed to restart it.
                if (pause || !isPlaying) {
                    return;
                }
                if (mediaPlayer != null) {
                    try {
                        // The saved position is reused by onPrepared as the seek target if the
                        // player is prepared again.
                        currentposition = mediaPlayer.getCurrentPosition();
                        checkPlayPosition(currentposition);
                    } catch (Exception e) {
                    }

                }
                // No re-post after the activity starts finishing or contentView is cleared, which
                // ends the loop during teardown.
                if (contentView == null || isFinishing()) {
                    return;
                }
                // Reposts the same Runnable, so there is only one poll chain per startProgress
                // call.
                contentView.postDelayed(this, 500);
            }
        }, 500);
    }

    /**
     * Fires progress tracking. Each entry's second is a threshold in seconds, compared against the
     * millisecond position. For example, second 5 with a position of 5200 gives 5200 > 5000, so
     * its URLs are reported.
     */
    private void checkPlayPosition(int currentposition) {
        if (entity == null || entity.report_video_play_percentage.size() <= 0) {
            return;
        }
        for (int i = 0; i < entity.report_video_play_percentage.size(); i++) {
            VideoPlayPercentageEntity videoPlayPercentageEntity = entity.report_video_play_percentage.get(i);
            // A fired entry is marked with -1, so entries at or below zero are skipped and each
            // threshold reports only once.
            if (videoPlayPercentageEntity.second > 0) {
                // The comparison is strict: a position of exactly second×1000 does not fire until
                // the next poll exceeds it.
                if (currentposition > videoPlayPercentageEntity.second * 1000) {
                    ReportUtil.reprot(videoPlayPercentageEntity.urls);
                    entity.report_video_play_percentage.get(i).second = -1;
                    // At most one threshold fires per 500 ms poll. If several are already passed,
                    // they fire on successive polls in list order.
                    break;
                }
            }
        }
    }

    /**
     * Builds the browser-mode title bar: a back arrow that finishes the activity, an ellipsized
     * page title to its right, a divider line, and the load progress bar along the bottom edge.
     */
    private void initTitle(RelativeLayout rlTitle) {
        ImageView iv_return = new ImageView(getApplicationContext());
        // The fixed id lets the title TextView be placed RIGHT_OF the arrow.
        iv_return.setId(Constant.showTitleId);
        iv_return.setImageDrawable(AssetsUtil.getInstance(this).getDrawable("tortelix_btn_back.png"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(this, 38),
                ScreenUtils.dip2px(this, 38));
        int padding = ScreenUtils.dip2px(this, 10);
        // These margins are raw pixels, unlike the dp-converted size and padding.
        layoutParams.setMargins(30, 0, 20, 0);
        iv_return.setPadding(padding, padding, padding, padding);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rlTitle.addView(iv_return, layoutParams);
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdActivity.this.finish();
            }
        });


        tvTitle = new TextView(getApplicationContext());
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setMaxLines(1);
        tvTitle.setTextSize(18);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The title fills the width to the right of the arrow, keeps a 60 px right margin, and is
        // cut with an ellipsis after one line.
        titleParams.addRule(RelativeLayout.RIGHT_OF, Constant.showTitleId);
        titleParams.setMargins(0, 0, 60, 0);
        rlTitle.addView(tvTitle, titleParams);

        View mLine = new View(getApplicationContext());
        mLine.setBackgroundColor(Color.argb(0xff, 0xde, 0xdc, 0xdc));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlTitle.addView(mLine, lineParams);
        // The 2 px progress bar shares the bottom edge with the 2 px divider. Being added later,
        // it draws over the line.
        mProgressBar = new NumberProgressBar(getApplicationContext());
        RelativeLayout.LayoutParams processParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        processParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlTitle.addView(mProgressBar, processParams);
    }

    /**
     * Hands the player a display surface once the SurfaceView's surface exists. Preparation can
     * finish before this. onDestroy unregisters the callback.
     */
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

        public void surfaceDestroyed(SurfaceHolder holder) {

        }

        // Exceptions from setDisplay are printed, not rethrown, so a surface created after release
        // does not crash the activity.
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {

        }
    };

    /**
     * Adds a white strip across the bottom of the video: logo, bold title, a fixed 4-of-5 rating
     * bar, the generated score count and an action button. Tapping anywhere on it records a click.
     */
    private void videoBanner() {
        AdRelativeLayout mBannerLayout = new AdRelativeLayout(getApplicationContext());
        mBannerLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Height is a quarter of the screen width. For example, a 1080 px wide screen gives 1080 ×
        // 0.25 = 270 px.
        int bannerHeight = (int) (screenWidth * 0.25);
        FrameLayout.LayoutParams bannerLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerLp.gravity = Gravity.BOTTOM;
        player_grandma.addView(mBannerLayout, bannerLp);
        // logo
        ImageView iv = new ImageView(getApplicationContext());
        iv.setId(logoId);
        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(this, 65), ScreenUtils.dip2px(this, 65));
        logoLp.setMargins(ScreenUtils.dip2px(this, 10), ScreenUtils.dip2px(this, 13), ScreenUtils.dip2px(this, 10), ScreenUtils.dip2px(this, 13));
        // Here mob_adlogo is preferred and icon_src is the fallback, the reverse of the order used
        // for the HTML card's icon.
        ImageLoader.getInstance().loadImage(TextUtils.isEmpty(entity.mob_adlogo) ? entity.icon_src : entity.mob_adlogo, iv, true, null);
        mBannerLayout.addView(iv, logoLp);
        // 标题
        TextView tvTitle = new TextView(getApplicationContext());
        tvTitle.setId(titleId);
        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTitle.setSingleLine(true);
        tvLp.addRule(RelativeLayout.RIGHT_OF, iv.getId());
        tvLp.addRule(RelativeLayout.ALIGN_TOP, iv.getId());
        // btnId is referenced before the button is added. RelativeLayout resolves ids at layout
        // time, so the title stops short of the button.
        tvLp.addRule(RelativeLayout.LEFT_OF, btnId);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mBannerLayout.addView(tvTitle, tvLp);
        tvTitle.setTextColor(Color.parseColor("#2A2A2A"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle.setText(TextUtils.isEmpty(entity.title) ? entity.description : entity.title);
        // 评分
        int starStyle = Resources.getSystem().getIdentifier("ratingBarStyleSmall", "attr", "android");
        RatingBar ratingBar = new RatingBar(getApplicationContext(), null, starStyle);
        RelativeLayout.LayoutParams starLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(this, 20));
        ratingBar.setId(starId);
        ratingBar.setNumStars(5);
        ratingBar.setRating(4);
        ratingBar.setIsIndicator(true);
        // Assumes the progress drawable is a LayerDrawable, and tints its third layer (index 2)
        // yellow.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        starLp.addRule(RelativeLayout.RIGHT_OF, iv.getId());
        starLp.addRule(RelativeLayout.BELOW, tvTitle.getId());
        starLp.setMargins(0, 10, 0, 0);
        mBannerLayout.addView(ratingBar, starLp);
        // 评分数字
        TextView tvScore = new TextView(getApplicationContext());
        tvScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvScore.setTextColor(Color.parseColor("#929292"));
        RelativeLayout.LayoutParams scoreLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scoreLp.addRule(RelativeLayout.RIGHT_OF, iv.getId());
        scoreLp.addRule(RelativeLayout.BELOW, ratingBar.getId());
        mBannerLayout.addView(tvScore, scoreLp);
        // Uses the same entity.score as the HTML card, so both show the same count.
        tvScore.setText(String.format(Locale.US, "%d个评分", entity.score));
        // button
        TextView button = new TextView(getApplicationContext());
        button.setId(btnId);
        button.setBackgroundDrawable(ResFactory.getDrawableByAssets("btn_download_bg_sdk", AdActivity.this));
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Same label fallback as the end card: the ad's own button_text when present, otherwise
        // based on interaction_type.
        String btext = entity.button_text;
        if (TextUtils.isEmpty(btext)) {
            btext = entity.interaction_type == 2 ? "立即下载" : "查看详情";
        }
        button.setText(btext);
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(
                ScreenUtils.dip2px(this, 100), ScreenUtils.dip2px(this, 40));
        btnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLp.addRule(RelativeLayout.CENTER_VERTICAL);
        mBannerLayout.addView(button, btnLp);
        // In video mode a banner tap first reports the impression, using the same once-only guard
        // as onCompletion. It then broadcasts ACTION_CLICK and passes the touch coordinates
        // recorded by AdRelativeLayout to AdClickUtil.
        mBannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 10010) {
                    if (!entity.isAdIsShow() && !AdClickUtil.adshow) {
                        entity.setAdIsShow(true);
                        AdClickUtil.adshow = true;
                        ReportUtil.reprot(entity.report_impress);
                        entity.report_impress = null;
                    }
                    sendMessage("ACTION_CLICK", null);
                    AdClickUtil.onAdClick(getApplicationContext(), entity, mBannerLayout.getDown_x(), mBannerLayout.getDown_y(), mBannerLayout.getUp_x(), mBannerLayout.getUp_y());
                }
            }
        });
    }


    /**
     * Sends a global broadcast whose action is the event name. The optional detail goes in the
     * "MSG" extra and is omitted when null.
     */
    private void sendMessage(String action, String data) {
        Intent intent = new Intent(action);
        if (data != null)
            intent.putExtra("MSG", data);
        sendBroadcast(intent);
    }

    /**
     * In video mode the back key is swallowed while the video plays. After that it broadcasts
     * ACTION_CLOSE and finishes. In browser mode the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (type == 10010 && keyCode == KeyEvent.KEYCODE_BACK) {
            // 视频播放中屏蔽返回键
            if (isPlaying) {
                return true;
            }
            sendMessage("ACTION_CLOSE", null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies any pending web reload, then restarts a video that onPause paused, reporting the
     * continue list and relaunching the polling loop. Finally it resumes the countdown ring if it
     * is idle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // ifRefresh wins over delayRefresh. Only one of the two actions happens per resume, and
        // each flag is cleared after use.
        if (ifRefresh) {
            url = getIntent().getStringExtra("URL");
            mWebViewHelper.loadUrl(url);
            ifRefresh = false;
        } else if (delayRefresh) {
            mWebViewHelper.reload();
            delayRefresh = false;
        }
        // Only resumes when onPause set pause. A video that was never playing, or already
        // finished, is not restarted here.
        if (pause) {
            pause = false;
            try {
                if (mediaPlayer != null && !isPlaying) {
                    mediaPlayer.start();
                    isPlaying = true;
                    // The continue list is cleared after its first report. Later resumes pass the
                    // cleared field.
                    ReportUtil.reprot(entity.report_video_continue);
                    entity.report_video_continue = null;
                    startProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Resumes the ring's countdown only when its animation is not already running, so the ring
        // and the video resume together.
        if (mCircleProgressBar != null && !mCircleProgressBar.isAnimRunning()) {
            mCircleProgressBar.onResume();
        }
    }

    /**
     * Pauses the countdown ring and, if the video was playing, pauses the player. It sets pause so
     * onResume knows to restart, and reports the pause list once by clearing it afterward.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mCircleProgressBar != null && mCircleProgressBar.isAnimRunning()) {
                mCircleProgressBar.onPause();
            }
            // Skipped when the video is not playing, so pause stays false and onResume will not
            // restart playback.
            if (mediaPlayer != null && isPlaying) {
                pause = true;
                mediaPlayer.pause();
                ReportUtil.reprot(entity.report_video_pause);
                entity.report_video_pause = null;
                isPlaying = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down in order: drops the web callbacks, destroys the web view, unregisters the surface
     * callback, stops and releases the player, clears the entity and views, then shuts down the
     * shared caching proxy.
     */
    @Override
    protected void onDestroy() {
        if (mDownloadListener != null) {
            mDownloadListener = null;
        }
        if (mWebChromeClient != null) {
            mWebChromeClient = null;
        }
        if (mWebViewClient != null) {
            mWebViewClient = null;
        }
        if (mWebViewHelper != null) {
            mWebViewHelper.destory();
            mWebViewHelper = null;
        }
        // The callback is removed before the player is released, so surfaceCreated cannot hand a
        // surface to a released player.
        if (holder != null) {
            holder.removeCallback(callback);
            holder = null;
        }
        if (callback != null) {
            callback = null;
        }
        if (mCircleProgressBar != null) {
            mCircleProgressBar.onDestory();
            mCircleProgressBar = null;
        }
        if (mProgressBar != null) {
            mProgressBar = null;
        }
        // Errors are swallowed because onCompletion may already have released this player.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.setDisplay(null);
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
            }
        }
        entity = null;
        if (player_grandma != null) {
            player_grandma.removeAllViews();
            player_grandma = null;
        }
        if (contentView != null) {
            contentView.removeAllViews();
            contentView = null;
        }
        // The proxy instance is the one used in initVideoData. Shutting it down stops the local
        // cache server for this activity.
        HttpProxyCacheServer ksyProxy = VideoCached.getKSYProxy(getApplicationContext());
        if (ksyProxy != null) {
            ksyProxy.shutdown();
        }
        super.onDestroy();
    }

    /**
     * End-card page template used when the ad has no html_snippet. initData replaces IMAGE_URL,
     * ICON_URL, APP_NAME, SCORE, BUTTON_TXT and CLICK_URL. The CSS sizes elements in vw and vh,
     * rotates the page in landscape, draws five star shapes before the score, and gives the first
     * button a repeating shake. Taps on the image, the button or the info panel navigate to
     * CLICK_URL, which shouldOverrideUrlLoading treats as an ad click.
     */
    private static String html2 = "<!Doctype html>\n" +
            "<html class=\"init\">\n" +
            "\n" +
            "<head>\n" +
            "    <meta charset=\"utf-8\">\n" +
            "    <meta id=\"viewport\" name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\">\n" +
            "    <meta name=\"msapplication-tap-highlight\" content=\"no\">\n" +
            "    <meta name=\"apple-mobile-web-app-capable\" content=\"yes\">\n" +
            "    <meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\">\n" +
            "    <title>竖屏单图 浮层按钮</title>\n" +
            "    <style>\n" +
            "        * {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            box-sizing: border-box;\n" +
            "            font-size: 18px;\n" +
            "        }\n" +
            "        \n" +
            "        html {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "        }\n" +
            "        \n" +
            "        body {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            background-color: #fff;\n" +
            "        }\n" +
            "        \n" +
            "        #container {\n" +
            "            position: relative;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            background-image: url(IMAGE_URL);\n" +
            "            background-size: 100% auto;\n" +
            "            background-position: center;\n" +
            "            background-repeat: no-repeat;\n" +
            "        }\n" +
            "        \n" +
            "        #contentWrapper {\n" +
            "            height: 49%;\n" +
            "            display: table-cell;\n" +
            "            vertical-align: middle;\n" +
            "            position: fixed;\n" +
            "            top: 0;\n" +
            "            right: 0;\n" +
            "            bottom: 0;\n" +
            "            left: 0;\n" +
            "            width: 100%;\n" +
            "            margin: auto;\n" +
            "            overflow: hidden;\n" +
            "            background-color: rgba(255, 255, 255, 0.9);\n" +
            "        }\n" +
            "        \n" +
            "        #contentInfo {\n" +
            "            position: fixed;\n" +
            "            width: 100%;\n" +
            "            height: 63vw;\n" +
            "            top: 0;\n" +
            "            bottom: 0;\n" +
            "            left: 0;\n" +
            "            right: 0;\n" +
            "            margin: auto;\n" +
            "        }\n" +
            "        \n" +
            "        #contentMain {\n" +
            "            padding-top: 4.86vw;\n" +
            "            font-size: 3vw;\n" +
            "            width: 100%;\n" +
            "            color: #666;\n" +
            "            text-align: center;\n" +
            "        }\n" +
            "        \n" +
            "        #btn {\n" +
            "            color: #666;\n" +
            "            text-align: center;\n" +
            "            padding-top: 2%;\n" +
            "        }\n" +
            "        \n" +
            "        #btn a {\n" +
            "            background: #00A2FF;\n" +
            "            padding: 3vw 9.8vw;\n" +
            "            border-radius: 13.89vw;\n" +
            "            font-size: 4.33vw;\n" +
            "            color: #fff;\n" +
            "            font-weight: bold;\n" +
            "            width: 46vw;\n" +
            "            display: block;\n" +
            "            margin: 0 auto;\n" +
            "        }\n" +
            "        \n" +
            "        #btn a:nth-child(1) {\n" +
            "            animation: move 3s 0s infinite;\n" +
            "            -webkit-animation: move 3s 0s infinite;\n" +
            "            transform-origin: bottom;\n" +
            "            -webkit-transform-origin: bottom;\n" +
            "        }\n" +
            "        \n" +
            "        #btn a:last-child {\n" +
            "            background: none;\n" +
            "            color: #666;\n" +
            "        }\n" +
            "        \n" +
            "        #icon {\n" +
            "            width: 20.8vw;\n" +
            "            height: 20.8vw;\n" +
            "            border-radius: 2vw;\n" +
            "            background-size: 100% auto;\n" +
            "            margin: 0 auto;\n" +
            "            display: block;\n" +
            "            background-image: url(ICON_URL);\n" +
            "            background-repeat: no-repeat;\n" +
            "        }\n" +
            "        \n" +
            "        #appName {\n" +
            "            font-weight: bold;\n" +
            "            font-size: 5.55vw;\n" +
            "        }\n" +
            "        \n" +
            "        #title {\n" +
            "            color: #666;\n" +
            "            padding-top: 1vw;\n" +
            "            font-size: 4.33vw;\n" +
            "            word-break: break-all;\n" +
            "            word-wrap: break-word;\n" +
            "            transform: matrix(.65, 0, 0, .65, 0, 0);\n" +
            "        }\n" +
            "        \n" +
            "        a {\n" +
            "            text-decoration: none;\n" +
            "        }\n" +
            "        \n" +
            "        @keyframes move {\n" +
            "            0%,\n" +
            "            65% {\n" +
            "                -webkit-transform: rotate(0deg);\n" +
            "                transform: rotate(0deg);\n" +
            "            }\n" +
            "            70% {\n" +
            "                -webkit-transform: rotate(6deg);\n" +
            "                transform: rotate(6deg);\n" +
            "            }\n" +
            "            75% {\n" +
            "                -webkit-transform: rotate(-6deg);\n" +
            "                transform: rotate(-6deg);\n" +
            "            }\n" +
            "            80% {\n" +
            "                -webkit-transform: rotate(6deg);\n" +
            "                transform: rotate(6deg);\n" +
            "            }\n" +
            "            85% {\n" +
            "                -webkit-transform: rotate(-6deg);\n" +
            "                transform: rotate(-6deg);\n" +
            "            }\n" +
            "            90% {\n" +
            "                -webkit-transform: rotate(6deg);\n" +
            "                transform: rotate(6deg);\n" +
            "            }\n" +
            "            95% {\n" +
            "                -webkit-transform: rotate(-6deg);\n" +
            "                transform: rotate(-6deg);\n" +
            "            }\n" +
            "            100% {\n" +
            "                -webkit-transform: rotate(0deg);\n" +
            "                transform: rotate(0deg);\n" +
            "            }\n" +
            "        }\n" +
            "        \n" +
            "        @-webkit-keyframes move {\n" +
            "            0%,\n" +
            "            65% {\n" +
            "                -webkit-transform: rotate(0deg);\n" +
            "                transform: rotate(0deg);\n" +
            "            }\n" +
            "            70% {\n" +
            "                -webkit-transform: rotate(6deg);\n" +
            "                transform: rotate(6deg);\n" +
            "            }\n" +
            "            75% {\n" +
            "                -webkit-transform: rotate(-6deg);\n" +
            "                transform: rotate(-6deg);\n" +
            "            }\n" +
            "            80% {\n" +
            "                -webkit-transform: rotate(6deg);\n" +
            "                transform: rotate(6deg);\n" +
            "            }\n" +
            "            85% {\n" +
            "                -webkit-transform: rotate(-6deg);\n" +
            "                transform: rotate(-6deg);\n" +
            "            }\n" +
            "            90% {\n" +
            "                -webkit-transform: rotate(6deg);\n" +
            "                transform: rotate(6deg);\n" +
            "            }\n" +
            "            95% {\n" +
            "                -webkit-transform: rotate(-6deg);\n" +
            "                transform: rotate(-6deg);\n" +
            "            }\n" +
            "            100% {\n" +
            "                -webkit-transform: rotate(0deg);\n" +
            "                transform: rotate(0deg);\n" +
            "            }\n" +
            "        }\n" +
            "        \n" +
            "        @media screen and (orientation: landscape) {\n" +
            "            .init {\n" +
            "                transform: rotate(-90deg);\n" +
            "                transform-origin: left top;\n" +
            "                width: 100vh;\n" +
            "                height: 100vw;\n" +
            "                overflow-x: hidden;\n" +
            "                position: absolute;\n" +
            "                top: 100%;\n" +
            "                left: 0;\n" +
            "            }\n" +
            "            #contentWrapper {\n" +
            "                height: 51%;\n" +
            "            }\n" +
            "            #contentInfo {\n" +
            "                position: fixed;\n" +
            "                width: 100%;\n" +
            "                height: 45vw;\n" +
            "                top: 0;\n" +
            "                bottom: 0;\n" +
            "                left: 0;\n" +
            "                right: 0;\n" +
            "                margin: auto;\n" +
            "            }\n" +
            "            #contentMain {\n" +
            "                padding-top: 4.86vh;\n" +
            "                font-size: 3vh;\n" +
            "            }\n" +
            "            #btn a {\n" +
            "                padding: 3vh 5.8vh;\n" +
            "                border-radius: 13.89vh;\n" +
            "                font-size: 2.33vw;\n" +
            "                width: 23vw;\n" +
            "            }\n" +
            "            #icon {\n" +
            "                width: 20.8vh;\n" +
            "                height: 20.8vh;\n" +
            "                border-radius: 2vh;\n" +
            "                margin: 0 auto;\n" +
            "            }\n" +
            "            #appName {\n" +
            "                font-weight: bold;\n" +
            "                font-size: 5.55vh;\n" +
            "            }\n" +
            "            #title {\n" +
            "                padding-top: 1vh;\n" +
            "                font-size: 4.33vh;\n" +
            "            }\n" +
            "        }\n" +
            "        \n" +
            "        #title i {\n" +
            "            display: block;\n" +
            "            font-style: normal;\n" +
            "            font-size: 24px;\n" +
            "            margin-top: 8px;\n" +
            "        }\n" +
            "        \n" +
            "        #title span {\n" +
            "            width: 0;\n" +
            "            height: 0;\n" +
            "            border-left: 20px solid transparent;\n" +
            "            border-bottom: 16px solid rgb(255, 238, 0);\n" +
            "            border-right: 20px solid transparent;\n" +
            "            transform: rotate(36deg);\n" +
            "            position: relative;\n" +
            "            display: inline-block;\n" +
            "        }\n" +
            "        \n" +
            "        #title span::after {\n" +
            "            content: '';\n" +
            "            display: block;\n" +
            "            width: 0;\n" +
            "            height: 0;\n" +
            "            border-left: 20px solid transparent;\n" +
            "            border-bottom: 16px solid rgb(255, 238, 0);\n" +
            "            border-right: 20px solid transparent;\n" +
            "            position: relative;\n" +
            "            transform: rotate(74deg);\n" +
            "            left: -19px;\n" +
            "            top: -15px;\n" +
            "        }\n" +
            "        \n" +
            "        #title span::before {\n" +
            "            content: '';\n" +
            "            display: block;\n" +
            "            width: 0;\n" +
            "            height: 0;\n" +
            "            border-left: 20px solid transparent;\n" +
            "            border-bottom: 16px solid rgb(255, 238, 0);\n" +
            "            border-right: 20px solid transparent;\n" +
            "            position: relative;\n" +
            "            transform: rotate(290deg);\n" +
            "            left: -21px;\n" +
            "            top: 0px;\n" +
            "        }\n" +
            "        \n" +
            "        #title span:nth-child(5) {\n" +
            "            width: 0;\n" +
            "            height: 0;\n" +
            "            border-left: 20px solid transparent;\n" +
            "            border-bottom: 16px solid #a7a7a7;\n" +
            "            border-right: 20px solid transparent;\n" +
            "            transform: rotate(36deg);\n" +
            "            position: relative;\n" +
            "            display: inline-block;\n" +
            "        }\n" +
            "        \n" +
            "        #title span:nth-child(5)::after {\n" +
            "            content: '';\n" +
            "            display: block;\n" +
            "            width: 0;\n" +
            "            height: 0;\n" +
            "            border-left: 20px solid transparent;\n" +
            "            border-bottom: 16px solid #a7a7a7;\n" +
            "            border-right: 20px solid transparent;\n" +
            "            position: relative;\n" +
            "            transform: rotate(74deg);\n" +
            "            left: -19px;\n" +
            "            top: -15px;\n" +
            "        }\n" +
            "        \n" +
            "        #title span:nth-child(5)::before {\n" +
            "            content: '';\n" +
            "            display: block;\n" +
            "            width: 0;\n" +
            "            height: 0;\n" +
            "            border-left: 20px solid transparent;\n" +
            "            border-bottom: 16px solid #a7a7a7;\n" +
            "            border-right: 20px solid transparent;\n" +
            "            position: relative;\n" +
            "            transform: rotate(290deg);\n" +
            "            left: -21px;\n" +
            "            top: 0px;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "\n" +
            "<body>\n" +
            "    <a href=\"CLICK_URL\">\n" +
            "        <div id=\"container\"></div>\n" +
            "    </a >\n" +
            "    <div id=\"contentWrapper\" onclick=\"openUrl()\">\n" +
            "        <div id=\"contentInfo\">\n" +
            "            <div id=\"icon\"></div>\n" +
            "            <div id=\"contentMain\">\n" +
            "                <div id=\"appName\">APP_NAME</div>\n" +
            "                <div></div>\n" +
            "                <div id=\"title\">\n" +
            "                    <span></span><span></span><span></span><span></span><span></span>\n" +
            "                    <i id=\"num\">SCORE</i>\n" +
            "                </div>\n" +
            "            </div>\n" +
            "            <div id=\"btn\">\n" +
            "                <a href=\"CLICK_URL\">BUTTON_TXT</a >\n" +
            "                <a href=\"\"></a >\n" +
            "            </div>\n" +
            "        </div>\n" +
            "    </div>\n" +
            "    <script>\n" +
            "        function openUrl() {\n" +
            "            window.location.href = \"CLICK_URL\";\n" +
            "        }\n" +
            "        const html = document.documentElement;\n" +
            "\n" +
            "        function onOrientationChange() {\n" +
            "            const orientation = window.orientation;\n" +
            "            if (orientation === 0) {\n" +
            "                html.style.cssText = \"width:100%;height:100%\";\n" +
            "            } else if (orientation === 90) {\n" +
            "                html.style.cssText = \"\";\n" +
            "            } else if (orientation === -90) {\n" +
            "                Object.assign(html.style, {\n" +
            "                    transform: \"rotate(90deg)\",\n" +
            "                    transformOrigin: \"left top\",\n" +
            "                    width: \"100vh\",\n" +
            "                    height: \"100vw\",\n" +
            "                    overflowX: \"hidden\",\n" +
            "                    position: \"absolute\",\n" +
            "                    top: \"0\",\n" +
            "                    left: \"100%\"\n" +
            "                });\n" +
            "            }\n" +
            "        }\n" +
            "        window.addEventListener(\"orientationchange\", onOrientationChange);\n" +
            "    </script>\n" +
            "</body>\n" +
            "\n" +
            "</html>";

}
