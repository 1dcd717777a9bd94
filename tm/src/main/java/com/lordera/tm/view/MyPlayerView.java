/*
 * Video player view built on JzvdStd. It adds share and back buttons, a Wi-Fi confirmation panel,
 * a not-found message for dead links, a replay box and a fullscreen copy of itself. startVideo
 * checks network availability and the Wi-Fi rule before handing the data source to JZMediaManager.
 * Most state callbacks run the base behaviour first and then pass currentState to the optional
 * OnPlayerListener, while button taps go to the optional MediaOnClickListener. The static
 * goOnPlayOnPause and goOnPlayOnResume share ON_PLAY_PAUSE_TMP_STATE with onStatePrepared, so they
 * must be called in pause-then-resume order to restore the right state.
 */
package com.lordera.tm.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;

import cn.jzvd.DoubleJZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ToastUtils;
import com.lordera.tm.R;
import com.ly.lxdr.util.NetworkUtils;
import com.lordera.tm.utils.SharedPreferencesUtil;

public class MyPlayerView extends JzvdStd {


    /**
     * Extra state value. onStatePrepared writes it to currentState when preparation finishes
     * outside a pause, and to ON_PLAY_PAUSE_TMP_STATE when it finishes during one, so that
     * goOnPlayOnResume can then start playback.
     */
    public static final int CURRENT_STATE_PREPARED = 11;
    /**
     * True until the user taps play on the Wi-Fi panel; after that, startVideo on this instance
     * skips the mobile-data check.
     */
    private boolean checkWifi = true;

    private MediaOnClickListener mOnClickListener;
    /**
     * Optional; every notification checks for null first, so with no listener set the state
     * changes are simply not reported.
     */
    private OnPlayerListener mListener;
    private LinearLayout ll_replay_box;
    private View start_layout;
    private View iv_video_play_back;
    private TextView tv_not_found;

    private LinearLayout ll_wifi_tip;
    private CheckBox cb_wifi_auto;

    public MyPlayerView(Context context) {
        super(context);

    }

    public MyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setmListener(OnPlayerListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Forwards currentState after the base handling has run.
     */
    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (mListener != null) {
            mListener.onStateNormal(currentState);
        }
    }

    /**
     * Callbacks for the share, back, Wi-Fi cancel and retry buttons; the view only reports these
     * taps and does none of the sharing or navigation itself.
     */
    public interface MediaOnClickListener {
        void onSharePyqClick();

        void onShareWechatClick();

        void onShareQqClick();

        void onShareQzoneClick();

        void onBackClick();

        void onNoWifiPlayCancelClick();

        /**
         * 点击重试事件
         */
        void onRetryClick();
    }


    @Override
    public void init(final Context context) {
        super.init(context);
        ll_replay_box = findViewById(R.id.ll_replay_box);
        iv_video_play_back = findViewById(R.id.iv_video_play_back);
        start_layout = findViewById(R.id.start_layout);
        tv_not_found = findViewById(R.id.tv_not_found);
        ll_wifi_tip = findViewById(R.id.ll_wifi_tip);
        cb_wifi_auto = findViewById(R.id.cb_wifi_auto);
        TextView btn_wifitip_cancel = findViewById(R.id.btn_wifitip_cancel);
        TextView btn_wifitip_play = findViewById(R.id.btn_wifitip_play);
        // This shared static flag is raised at every init; the Wi-Fi prompt this class shows is
        // its own ll_wifi_tip panel, driven by checkWifi in startVideo.
        WIFI_TIP_DIALOG_SHOWED=true;
        TextView tv_video_play_share_wechat = findViewById(R.id.tv_video_play_share_wechat);
        TextView tv_video_play_share_pyq = findViewById(R.id.tv_video_play_share_pyq);
        TextView tv_video_play_share_qq = findViewById(R.id.tv_video_play_share_qq);
        TextView tv_video_play_share_qzone = findViewById(R.id.tv_video_play_share_qzone);
        replayTextView = findViewById(R.id.replay_text);
        // One shared listener dispatches on the view id. With no MediaOnClickListener set, every
        // tap it handles is ignored, including the Wi-Fi play button.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    switch (v.getId()) {
                        case R.id.tv_video_play_share_wechat:
                            mOnClickListener.onShareWechatClick();
                            break;
                        case R.id.tv_video_play_share_pyq:
                            mOnClickListener.onSharePyqClick();
                            break;
                        case R.id.tv_video_play_share_qq:
                            mOnClickListener.onShareQqClick();
                            break;
                        case R.id.tv_video_play_share_qzone:
                            mOnClickListener.onShareQzoneClick();
                            break;
                        case R.id.iv_video_play_back:
                            mOnClickListener.onBackClick();
                            break;
                        case R.id.btn_wifitip_cancel:
                            if (mOnClickListener != null)
                                mOnClickListener.onNoWifiPlayCancelClick();
                            break;
                        // Play on mobile data. Clearing checkWifi keeps the restarted startVideo
                        // from showing the panel again. If the box is ticked, 1 is saved under
                        // CONFIG_NOWIFI_AUTO_PLAY so later players skip the panel too.
                        case R.id.btn_wifitip_play:
                            checkWifi = false;
                            if (cb_wifi_auto.isChecked()) {
                                SharedPreferencesUtil.saveData(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 1);
                            }
                            // Restores the start controls that showWifiTip hid before playback
                            // begins.
                            start_layout.setVisibility(VISIBLE);
                            ll_wifi_tip.setVisibility(GONE);
                            startVideo();
                            break;

                    }
                }
            }

        };
        mRetryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        iv_video_play_back.setOnClickListener(onClickListener);
        tv_video_play_share_wechat.setOnClickListener(onClickListener);
        tv_video_play_share_pyq.setOnClickListener(onClickListener);
        tv_video_play_share_qq.setOnClickListener(onClickListener);
        tv_video_play_share_qzone.setOnClickListener(onClickListener);
        btn_wifitip_cancel.setOnClickListener(onClickListener);
        btn_wifitip_play.setOnClickListener(onClickListener);
        // Replay only acts once playback has ended; in any other state the tap does nothing. The
        // user action is reported before the restart.
        replayTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == Jzvd.CURRENT_STATE_AUTO_COMPLETE) {
                    onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                    startVideo();
                }
            }
        });
    }

    /**
     * Wraps both addresses and the title in a DoubleJZDataSource and passes it to the base setUp
     * with the given screen mode.
     */
    public void setUp(String url, String encryptUrl, String title, int screen) {
        DoubleJZDataSource doubleJZDataSource = new DoubleJZDataSource(url, encryptUrl, title);
        setUp(doubleJZDataSource, screen);
    }

    /**
     * With no URL this shows a toast and stops. Otherwise it tells the listener first and then
     * restarts through startVideo, so the network and Wi-Fi checks apply again.
     */
    private void onRetry() {
        if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
            ToastUtils.showShort(R.string.no_url);
            return;
        }
        if (mOnClickListener != null) {
            mOnClickListener.onRetryClick();
        }
        startVideo();
    }

    /**
     * Two checks run before any media work. With no network, only the poster and the retry layout
     * are shown and the method returns. A remote URL on a non-Wi-Fi connection shows the Wi-Fi
     * panel instead, unless checkWifi is off or auto-play was saved.
     */
    @Override
    public void startVideo() {
        if (!NetworkUtils.isNetAvailable(getContext())) {
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
            return;
        }
        // Example: an http URL on mobile data, with the preference still 0 and checkWifi true,
        // shows the panel. A URL starting with "file" or "/" skips it, and so does a saved value
        // of 1.
        if (checkWifi && !jzDataSource.getCurrentUrl().toString().startsWith("file")
                && !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                !JZUtils.isWifiConnected(getContext()) &&
                (int) SharedPreferencesUtil.getData(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 0) == 0
        ) {
            showWifiTip();
            return;
        }
        // Stops other players before this one takes the shared texture view and media manager.
        JzvdMgr.completeAll();
        Log.d(TAG, "startVideo [" + this.hashCode() + "] ");
        initTextureView();
        addTextureView();
        // Asks for transient audio focus and sets the keep-screen-on flag on the hosting
        // activity's window.
        AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The data source and list position are set before onStatePreparing, and the view is
        // registered with JzvdMgr as first floor last.
        JZMediaManager.setDataSource(jzDataSource);
        JZMediaManager.instance().positionInList = positionInList;
        onStatePreparing();
        JzvdMgr.setFirstFloor(this);
    }

    /**
     * Hides the start controls and shows the Wi-Fi panel; the panel's play button reverses this.
     */
    public void showWifiTip() {
        start_layout.setVisibility(GONE);
        ll_wifi_tip.setVisibility(VISIBLE);
    }

    /**
     * Every visibility change also hides the not-found text. Callers that want it shown, like
     * showUrlNotFound, must make it visible after this call.
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        tv_not_found.setVisibility(GONE);
    }


    @Override
    public void onError(int what, int extra) {
        // Only what 1 with extra 403 or 404 gets the not-found view and skips the base error
        // handling. For example, extra 500, or any other what, falls through to super.onError.
        if (what == 1) {// 403 404：视频地址失效
            if (extra == 403 || extra == 404) {
                showUrlNotFound();

                return;
            }
        }
        super.onError(what, extra);
    }


    /**
     * Leaves only the poster and the not-found text visible, with the controls and the retry
     * layout hidden. It then reports the loss to the listener with currentState as it stands.
     */
    public void showUrlNotFound() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        tv_not_found.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onVideoLost(currentState);
        }
    }


    /**
     * Builds a second player of the same runtime class through its public Context constructor, so
     * subclasses must keep that constructor. The shared texture view is then moved into it.
     */
    @Override
    public void startWindowFullscreen() {
        Log.i(TAG, "startWindowFullscreen  [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());
        ViewGroup vp = (JZUtils.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        // Removes any earlier fullscreen player found by its id, so only one is attached to the
        // content view.
        final View old = vp.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }
        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            Constructor<?> constructor = getClass().getConstructor(Context.class);
            MyPlayerView jzVideoPlayer = (MyPlayerView) constructor.newInstance(getContext());
            jzVideoPlayer.setId(R.id.jz_fullscreen_id);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vp.addView(jzVideoPlayer, lp);
            jzVideoPlayer.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // The copy takes the same data source and current state, attaches the texture view,
            // hides its back button and is registered as second floor. This view then returns to
            // the normal state.
            jzVideoPlayer.setUp(jzDataSource, JzvdStd.SCREEN_WINDOW_FULLSCREEN);
            jzVideoPlayer.setState(currentState);
            jzVideoPlayer.addTextureView();
            jzVideoPlayer.hideBackBtn();
            JzvdMgr.setSecondFloor(jzVideoPlayer);
            JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
            onStateNormal();
            // Carries over the buffered amount so the fullscreen progress bar does not start
            // empty.
            jzVideoPlayer.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzVideoPlayer.startProgressTimer();
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so requests for the tiny window do nothing.
     */
    @Override
    public void startWindowTiny() {
    }

    /**
     * Receives each state change with currentState at that moment, plus progress ticks and the
     * not-found event.
     */
    public interface OnPlayerListener {
        public void onVideoLost(int state);

        public void onProgress(int percent, long position, long duration);

        public void onStatePreparing(int state);

        public void onStatePrepared(int state);

        public void onStatePlaying(int state);

        public void onStatePause(int state);

        public void onStateError(int state);

        public void onStateAutoComplete(int state);

        public void onStateNormal(int state);

    }

    public void hideBackBtn() {
        iv_video_play_back.setVisibility(GONE);
    }

    public void setMediaOnClickListener(MediaOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Acts only when the current player is in the pause state, and picks its action from
     * ON_PLAY_PAUSE_TMP_STATE. A saved pause stays paused, and a saved preparing state restarts
     * preparation. A saved prepared state, or any other saved state such as playing, resumes
     * playback. The saved state is then reset to normal.
     */
    public static void goOnPlayOnResume() {
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            Log.i("MyPlayerView", "====================启动时状态为" + jzvd.currentState);
            if (jzvd.currentState == CURRENT_STATE_PAUSE) {
                if (ON_PLAY_PAUSE_TMP_STATE == Jzvd.CURRENT_STATE_PAUSE) {
                    Log.i("MyPlayerView", "====================启动前状态为已经暂停");
                    jzvd.onStatePause();
                    JZMediaManager.pause();
                } else if (ON_PLAY_PAUSE_TMP_STATE == Jzvd.CURRENT_STATE_PREPARING) {
                    Log.i("MyPlayerView", "====================启动前状态为准备中");
                    jzvd.onStatePreparing();
                    JZMediaManager.instance().prepare();
                } else if (ON_PLAY_PAUSE_TMP_STATE == CURRENT_STATE_PREPARED) {
                    Log.i("MyPlayerView", "====================启动前状态为准备完毕");
                    jzvd.onStatePlaying();
                    JZMediaManager.start();
                } else {
                    Log.i("MyPlayerView", "====================启动前状态为" + ON_PLAY_PAUSE_TMP_STATE);
                    jzvd.onStatePlaying();
                    JZMediaManager.start();
                }
                ON_PLAY_PAUSE_TMP_STATE = CURRENT_STATE_NORMAL;
            }
        }
    }

    /**
     * Pauses the current player unless it has ended, is idle or has failed, and records its state
     * for goOnPlayOnResume.
     */
    public static void goOnPlayOnPause() {
        if (JzvdMgr.getCurrentJzvd() != null) {

            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            Log.i("MyPlayerView", "====================暂停时状态为" + jzvd.currentState);
            if (jzvd.currentState != CURRENT_STATE_AUTO_COMPLETE &&
                    jzvd.currentState != CURRENT_STATE_NORMAL &&
                    jzvd.currentState != CURRENT_STATE_ERROR) {
                // A player still preparing is not sent through onStatePause. Its state is only set
                // to pause, so onStatePrepared records the prepared state instead of starting
                // playback. Example: pausing while preparing saves PREPARING; when preparation
                // finishes, 11 is saved; resume then calls onStatePlaying and start.
                if (jzvd.currentState != Jzvd.CURRENT_STATE_PREPARING && ON_PLAY_PAUSE_TMP_STATE != CURRENT_STATE_PREPARED) {
                    ON_PLAY_PAUSE_TMP_STATE = jzvd.currentState;
                    jzvd.onStatePause();
                    JZMediaManager.pause();
                } else {
                    ON_PLAY_PAUSE_TMP_STATE = jzvd.currentState;
                    jzvd.currentState = Jzvd.CURRENT_STATE_PAUSE;
                    JZMediaManager.pause();
                }
            }
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (mListener != null) {
            mListener.onStatePreparing(currentState);
        }
    }

    /**
     * Playback starts right after preparing only if the player was not paused in the meantime;
     * otherwise goOnPlayOnResume starts it.
     */
    @Override
    public void onPrepared() {
        Log.i(TAG, "onPrepared  [" + this.hashCode() + "] ");
        onStatePrepared();
        if (currentState != Jzvd.CURRENT_STATE_PAUSE) {
            onStatePlaying();
        }
    }
    /**
     * Does not call the base method. It records the prepared state itself, either in currentState
     * or, while paused, in ON_PLAY_PAUSE_TMP_STATE, so the pause state is kept.
     */
    @Override
    public void onStatePrepared() {

        if (currentState == CURRENT_STATE_PAUSE) {
            Log.i("MyPlayerView", "====================休眠时准备完毕");
            ON_PLAY_PAUSE_TMP_STATE = CURRENT_STATE_PREPARED;
        } else {
            Log.i("MyPlayerView", "====================准备完毕");
            currentState = CURRENT_STATE_PREPARED;
        }
        // 准备完毕后跳转到预设进度或已保存的进度
        if (seekToInAdvance != 0) {
            JZMediaManager.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        } else {
            long position = JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
            if (position != 0) {
                JZMediaManager.seekTo(position);
            }
        }
        if (mListener != null) {
            mListener.onStatePrepared(currentState);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mListener != null) {
            mListener.onStatePlaying(currentState);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (mListener != null) {
            mListener.onStatePause(currentState);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (mListener != null) {
            mListener.onStateError(currentState);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mListener != null) {
            mListener.onStateAutoComplete(currentState);
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        // Base handling first, then the same three values go to the listener.
        super.onProgress(progress, position, duration);
        if (mListener != null) {
            mListener.onProgress(progress, position, duration);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_detail_videoplayer;
    }

    /**
     * The normal and list screens show the error layout with the top controls hidden. Fullscreen
     * shows the top controls and is otherwise the same. Other screen modes leave the controls
     * unchanged.
     */
    @Override
    public void changeUiToError() {
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE,
                        View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
                updateStartImage();

                break;

        }
    }

    /**
     * Chooses the start button icon and the replay box from currentState. Playing shows the pause
     * icon; error hides the button; ended hides it and shows the replay box. Any other state shows
     * the play icon without changing the button's visibility.
     */
    @Override
    public void updateStartImage() {
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            ll_replay_box.setVisibility(GONE);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            ll_replay_box.setVisibility(GONE);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setVisibility(INVISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            ll_replay_box.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            ll_replay_box.setVisibility(GONE);
        }
    }

    @Override

    public void onClick(View v) {
        super.onClick(v);
    }
}
