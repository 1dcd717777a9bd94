/*
 * Wraps the JzvdStd player as a looping short-video view. It hides most stock controls and uses
 * its own play icon, ivPlay, to show that playback is paused. setUp(url, ...) wraps the URL in a
 * DoubleJZDataSource. startVideo then checks the data source, the network and, for remote URLs off
 * Wi-Fi, a stored auto-play preference before handing off to the base player. A single tap on the
 * v_click overlay toggles pause and resume on JzvdMgr's current player. Double taps, state
 * changes, info and errors are forwarded to an optional VideoStateListener.
 */
package com.lordera.tm.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jzvd.DoubleJZDataSource;
import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.lordera.tm.R;
import com.lordera.tm.listener.SingleDoubleClickListener;
import com.lordera.tm.utils.LogUtil;
import com.ly.lxdr.util.NetworkUtils;
import com.lordera.tm.utils.SharedPreferencesUtil;

public class SmallVideoJzvdStd extends JzvdStd {

    private LinearLayout ll_wifi_tip;
    private CheckBox cb_wifi_auto;

    public ImageView ivPlay;

    /**
     * Cleared when the user taps play on the Wi-Fi tip, so later startVideo calls on this view
     * skip the mobile-data check; nothing here sets it back to true.
     */
    private boolean checkWifi = true;

    /**
     * Shown only by showUrlNotFound; every setAllControlsVisiblity call hides it again.
     */
    private TextView tv_not_found;
    //是否显示加载动画
    public boolean mShowLoadingProgressBar;
    private String sourceUrl;
    private VideoStateListener mVideoStateListener;

    public SmallVideoJzvdStd(Context context) {
        super(context);
    }

    public SmallVideoJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.small_video_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // ivPlay is filled by this binding, so the bind must come before the ivPlay call below.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setClipToOutline(false);
        }
        ll_wifi_tip = findViewById(R.id.ll_wifi_tip);
        cb_wifi_auto = findViewById(R.id.cb_wifi_auto);
        tv_not_found = findViewById(R.id.tv_not_found);
        mRetryLayout.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        findViewById(R.id.btn_wifitip_cancel).setOnClickListener(this);
        findViewById(R.id.btn_wifitip_play).setOnClickListener(this);
        findViewById(R.id.ll_wifi_tip).setOnClickListener(this);
        // The full-size v_click overlay separates single taps (pause/resume toggle) from double
        // taps (forwarded to the listener).
        findViewById(R.id.v_click).setOnTouchListener(new SingleDoubleClickListener(new SingleDoubleClickListener.CallBack() {
            @Override
            public void onSingleClick() {
                setPlayIvState();
            }

            @Override
            public void onDoubleClick() {
                if (mVideoStateListener != null) mVideoStateListener.onDoubleClick();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own view ids first; only the Wi-Fi tip buttons are handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_wifitip_cancel:
                hideWifiTip();
                break;
            case R.id.btn_wifitip_play:
                // Clearing checkWifi before startVideo keeps the same check from showing the tip
                // again. Storing 1 under CONFIG_NOWIFI_AUTO_PLAY makes both startVideo and
                // showWifiDialog skip the tip for every later view.
                checkWifi = false;
                if (cb_wifi_auto.isChecked()) {
                    SharedPreferencesUtil.saveData(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 1);
                }
                startButton.setVisibility(View.VISIBLE);
                ll_wifi_tip.setVisibility(View.GONE);
                startVideo();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the URL and wraps url, title and screenImage in a DoubleJZDataSource. screen is one of
     * Jzvd's SCREEN_WINDOW_* values.
     */
    public void setUp(String url, String title, String screenImage, int screen) {
        this.sourceUrl = url;
        setUp(new DoubleJZDataSource(url, title, screenImage), screen);
    }

    /**
     * Ignores most requested visibilities. Top, bottom, start button, thumbnail and bottom
     * progress always end up GONE, and the loading bar follows loadingPro only when
     * mShowLoadingProgressBar is set. ivPlay takes startBtn only while paused with the retry
     * layout hidden. For example, a paused call with startBtn VISIBLE and retryLayout GONE shows
     * ivPlay, while the same call with retryLayout VISIBLE hides it.
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        if (mShowLoadingProgressBar) {
            loadingProgressBar.setVisibility(loadingPro);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }
        thumbImageView.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
        LogUtil.d("JZVD", "setAllControlsVisiblity-->mRetryLayout:" + retryLayout);
        mRetryLayout.setVisibility(retryLayout);
        if (currentState == CURRENT_STATE_PAUSE) {
            ivPlay.setVisibility(startBtn);
            if (mRetryLayout.getVisibility() == View.VISIBLE) {
                ivPlay.setVisibility(View.GONE);
            }
        } else {
            ivPlay.setVisibility(View.GONE);
        }
        tv_not_found.setVisibility(View.GONE);
    }

    /**
     * Only ever shows the bar, and only when mShowLoadingProgressBar is set; hiding is left to
     * setAllControlsVisiblity.
     */
    public void setLoadingProgressBarVisibility() {
        if (mShowLoadingProgressBar) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the base start-image logic entirely and only drives replayTextView, which is
     * visible in AUTO_COMPLETE and GONE in every other state.
     */
    @Override
    public void updateStartImage() {

        if (currentState == CURRENT_STATE_PLAYING) {
            replayTextView.setVisibility(View.GONE);
        } else if (currentState == CURRENT_STATE_ERROR) {
            replayTextView.setVisibility(View.GONE);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            replayTextView.setVisibility(View.VISIBLE);
        } else {
            replayTextView.setVisibility(View.GONE);
        }

    }

    public void clickPlayBtn() {
        // Forcing the tag to "1" makes the toggle below always resume, whatever the icon showed
        // before.
        ivPlay.setTag("1");
        setPlayIvState();
    }

    /**
     * The ivPlay tag holds the toggle state. "1" means the icon is up and playback is paused;
     * anything else, including no tag (read as "null"), means playing. The pause and resume
     * helpers are static, so they act on JzvdMgr's current player rather than necessarily this
     * view.
     */
    public void setPlayIvState() {
        if ("1".equals("" + ivPlay.getTag())) {
            ivPlay.setVisibility(View.GONE);
            ivPlay.setTag("0");
            goOnPlayOnResume();
        } else {
            ivPlay.setVisibility(View.VISIBLE);
            ivPlay.setTag("1");
            goOnPlayOnPause();
        }
    }

    @Override
    public void startVideo() {
        // Without a data source or current URL the call returns before any UI change.
        if (jzDataSource == null || jzDataSource.getCurrentUrl() == null) {
            return;
        }
        if (!NetworkUtils.isNetAvailable(getContext())) {//判断当前网络状态
            // With no network the retry layout is shown and the base startVideo is never reached.
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
            return;
        }
        // The tip applies only when checkWifi is still true, the URL starts with neither "file"
        // nor "/", Wi-Fi is off and the preference is still 0. For example, an http URL on
        // cellular with the default preference stops here.
        if (checkWifi && !jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                !JZUtils.isWifiConnected(getContext()) &&
                (int) SharedPreferencesUtil.getData(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 0) == 0) {
            showWifiDialog();
            return;
        }
        hideWifiTip();
        seekToInAdvance = 1;
        // Looping is forced on for every start, so a clip repeats instead of ending.
        jzDataSource.looping = true;
        super.startVideo();

    }

    public void hideWifiTip() {
        ivPlay.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        ll_wifi_tip.setVisibility(View.GONE);
    }

    @Override
    public void showWifiDialog() {
        if ((int) SharedPreferencesUtil.getData(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 0) == 0 && NetworkUtils.isMobile(getContext())) {
            ivPlay.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            ll_wifi_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Base state handling runs first; afterwards both start controls are hidden again.
        startButton.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        startButton.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        hideBottomProgressBar();
        if (mVideoStateListener != null) mVideoStateListener.onStatePlaying();
    }

    /**
     * Reuses the playing-state UI, so the listener receives onStatePlaying and then onReplay.
     */
    public void onReplay() {
        onStatePlaying();
        if (mVideoStateListener != null) mVideoStateListener.onReplay();
    }

    private void hideBottomProgressBar() {
        bottomContainer.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        hideBottomProgressBar();
        if (mVideoStateListener != null) mVideoStateListener.onStatePause();
    }

    /**
     * Already paused: nothing happens. In AUTO_COMPLETE, NORMAL, ERROR or PREPARING, all videos
     * are released instead of paused. Any other state is stored in the shared
     * ON_PLAY_PAUSE_TMP_STATE before the player UI and the media manager are paused, so
     * goOnPlayOnResume can later tell how to continue.
     */
    public static void goOnPlayOnPause() {
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            LogUtil.d("JZVD", "goOnPlayOnPause-->currentState:" + jzvd.currentState);
            if (jzvd.currentState == Jzvd.CURRENT_STATE_PAUSE) {
                return;
            }
            if (jzvd.currentState == Jzvd.CURRENT_STATE_AUTO_COMPLETE
                    || jzvd.currentState == Jzvd.CURRENT_STATE_NORMAL
                    || jzvd.currentState == Jzvd.CURRENT_STATE_ERROR
                    || jzvd.currentState == Jzvd.CURRENT_STATE_PREPARING) {
                LogUtil.d("JZVD", "goOnPlayOnPause-->currentState:" + jzvd.currentState);
                Jzvd.releaseAllVideos();
            } else {
                ON_PLAY_PAUSE_TMP_STATE = jzvd.currentState;
                jzvd.onStatePause();
                JZMediaManager.pause();
            }
        }
    }

    public static void goOnPlayOnResume() {
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            // Acts only when the current player is paused, playing or in state 8. A saved state
            // equal to CURRENT_STATE_PAUSE restarts through startVideo; any other saved state
            // resumes the UI and media manager in place. Both paths reset the saved state to 0.
            if (jzvd.currentState == Jzvd.CURRENT_STATE_PAUSE
                    || jzvd.currentState == 8
                    || jzvd.currentState == Jzvd.CURRENT_STATE_PLAYING) {
                if (ON_PLAY_PAUSE_TMP_STATE == Jzvd.CURRENT_STATE_PAUSE) {
                    jzvd.startVideo();
                } else {
                    jzvd.onStatePlaying();
                    JZMediaManager.start();
                }
                ON_PLAY_PAUSE_TMP_STATE = 0;
            }
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    /**
     * Not a base override; reached from onInfo when buffering starts.
     */
    public void onStateBuffering() {
        if (mVideoStateListener != null) mVideoStateListener.onStateBuffering();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mVideoStateListener != null) mVideoStateListener.onStateAutoComplete();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Touches on the video surface are consumed here and never reach the base handler.
        if (id == R.id.surface_container) {
            return true;
        } else if (id == R.id.retry_btn) {
            // A retry with no network or no URLs is consumed without starting anything; the
            // missing-URL case shows a toast.
            if (!NetworkUtils.isNetAvailable(getContext())) {//判断当前网络状态
                return true;
            }
            if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return true;
            }
            // The retry path checks WIFI_TIP_DIALOG_SHOWED and the stored preference, not
            // checkWifi.
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED &&
                    (int) SharedPreferencesUtil.getData(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 0) == 0) {
                showWifiDialog();
                return true;
            }
            // Rebuilds the texture view and hands the data source to the media manager before
            // entering the preparing state. The touch still falls through to the base onTouch
            // afterwards.
            initTextureView();
            addTextureView();
            JZMediaManager.setDataSource(jzDataSource);
            onStatePreparing();
            onEvent(JZUserAction.ON_CLICK_START_ERROR);
        }
        return super.onTouch(v, event);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        LogUtil.d("JZVD", "changeUiToError");
        // Only normal, list and fullscreen screens are handled. The two branches differ only in
        // topCon, which setAllControlsVisiblity overrides to GONE, so both end with the retry
        // layout shown and ivPlay hidden. Other screen modes leave the UI unchanged.
        switch (currentScreen) {
            case Jzvd.SCREEN_WINDOW_NORMAL:
            case Jzvd.SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE,
                        View.VISIBLE, View.INVISIBLE, View.VISIBLE,
                        View.INVISIBLE, View.VISIBLE);
                updateStartImage();
                break;
            case Jzvd.SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE,
                        View.VISIBLE, View.INVISIBLE, View.VISIBLE,
                        View.INVISIBLE, View.VISIBLE);
                updateStartImage();
                break;
        }
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
    }

    /**
     * Left empty, so requests to enter tiny-window mode do nothing for this view.
     */
    @Override
    public void startWindowTiny() {
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // JiaoZi 6.4.1 has no buffering state; the player reports it as this info
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) onStateBuffering();
        // The listener receives every info event, after the buffering hook above.
        if (mVideoStateListener != null) mVideoStateListener.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        // When what is 1 and extra is 403, 404 or Integer.MIN_VALUE, the not-found UI replaces the
        // base onError. The listener then gets onErrorUrl, from showUrlNotFound, followed by
        // showUrlNotFound. Every other error notifies onError before the base handler runs.
        if (what == 1 && (extra == 403 || extra == 404 || extra == Integer.MIN_VALUE)) {
            showUrlNotFound();
            if (mVideoStateListener != null) mVideoStateListener.showUrlNotFound();
        } else {
            if (mVideoStateListener != null) mVideoStateListener.onError();
            super.onError(what, extra);
        }
    }

    public void showUrlNotFound() {
        if (mVideoStateListener != null) mVideoStateListener.onErrorUrl();
        // Everything but the thumbnail is hidden, including the retry layout. The text is shown
        // after this call because setAllControlsVisiblity always hides it.
        setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE,
                View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                View.INVISIBLE, View.INVISIBLE);
        tv_not_found.setVisibility(View.VISIBLE);
    }

    public void setVideoStateListener(VideoStateListener videoStateListener) {
        mVideoStateListener = videoStateListener;
    }

    /**
     * Every call site checks for a null listener, so setting one is optional.
     */
    public interface VideoStateListener {
        void onStateAutoComplete();

        void onStatePause();

        void onStatePlaying();

        void onStateBuffering();

        void onReplay();

        void onInfo(int what, int extra);

        void onError();

        void onErrorUrl();

        void showUrlNotFound();

        void onDoubleClick();
    }
}
