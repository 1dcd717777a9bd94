/*
 * Extends the JzvdStd video player with a mobile-data tip that gates playback, a not-found view
 * for some load errors, and replay and share buttons that report to a MediaClickListener. Calls to
 * the base state steps are wrapped so that a PlayStateListener hears about each step after it
 * runs. startVideo() checks the network, then the tip gate, then attaches the texture and starts
 * preparing through the shared JZMediaManager. The static saveStateOnPause() and
 * resumeSavedState() pass a state to each other through the static ON_PLAY_PAUSE_TMP_STATE, which
 * onStatePrepared() also writes, so resumeSavedState() relies on what the other two left there.
 * startWindowFullscreen() builds a second instance of the runtime class and hands it the shared
 * texture and state.
 */
package com.ly.kuaitao.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;

import cn.jzvd.JZUserAction;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JzvdMgr;

import com.ly.kuaitao.R;
import com.ly.kuaitao.util.NetworkUtils2;
import com.ly.kuaitao.util.SpUtils;
import com.ly.kuaitao.util.ToastUtils;

/**
 * video player where play status needs changing by activity
 */

public class MyPlayerView extends JzvdStd {
    private LinearLayout wifiTipLayout;
    private LinearLayout replayBox;
    private View replayBackButton, startLayout;
    private CheckBox wifiAutoPlayCheckBox;
    /**
     * While true, startVideo() runs the mobile-data tip check. The tip's play button clears it.
     */
    private boolean allowAutoPlay = true;
    /**
     * Null until setMediaOnClickListener() is called. The shared click handler in init() drops
     * every click while it is null, including the tip's play button.
     */
    private MediaClickListener mediaClickListener;
    /**
     * Made visible only by showLoadError(). Every setAllControlsVisiblity(...) call hides it
     * again.
     */
    private TextView notFoundText;


    public interface MediaClickListener {
        /**
         * Fired by the iv_video_play_back button, not by replayTextView, which restarts playback
         * itself.
         */
        void onReplayClick();

        /**
         * Fired from onPlayButtonClick() only after the URL checks pass, just before startVideo().
         */
        void onRetryClick();

        void onShareWechat();

        void onShareMoments();

        void onShareQq();

        void onShareQzone();

        /**
         * Only notifies the listener. The tip layout stays visible until the listener acts.
         */
        void onWifiTipCancel();
    }

    //自定义状态--准备完毕(缓冲中)
    public static final int PREPARED_COMPLETE_STATE = 11;

    /**
     * Every callback except onProgress receives currentState as it stands after the base-class step has run.
     * onProgress receives the percent in its state slot.
     */
    public interface PlayStateListener {
        /**
         * Fired from onStateNormal(), which startWindowFullscreen() also calls on the view it
         * leaves.
         */
        void onAutoComplete(int state);

        void onProgress(int state, long position, long duration);

        /**
         * Fired from onStatePreparing(), so it reports the start of preparation, not of playback.
         */
        void onStart(int state);

        /**
         * The state is either PREPARED_COMPLETE_STATE, or CURRENT_STATE_PAUSE when preparation
         * finished while the player was paused.
         */
        void onPrepared(int state);

        void onPause(int state);

        /**
         * Fired from onStatePlaying(). onPrepared() calls that method for the first play, so this
         * also fires on the initial start.
         */
        void onResume(int state);

        /**
         * Fired by onStateError(), the base error path.
         */
        void onStateChanged(int state);

        /**
         * Fired only from showLoadError(), for the 403 and 404 cases.
         */
        void onError(int state);

        /**
         * Fired from onStateAutoComplete() when playback reaches the end.
         */
        void onReset(int state);
    }

    /**
     * When this is null, every state callback is skipped.
     */
    private PlayStateListener stateListener;


    public MyPlayerView(Context context) {
        super(context);
    }

    public MyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener. Passing null turns the callbacks off.
     */
    public void setmListener(PlayStateListener listener) {
        stateListener = listener;
    }


    /**
     * startWindowFullscreen() also calls this on the view it leaves, so onAutoComplete fires there
     * too.
     */
    @Override
    public void onStateNormal() {//只在播放完毕才调用
        // The base completion step runs first, so the listener sees currentState as it is afterwards.
        super.onStateNormal();
        if (stateListener != null) {
            stateListener.onAutoComplete(currentState);
        }
    }

    /**
     * Looks up the custom views from getLayoutId()'s layout after the base init. The other methods
     * read these fields, so this must run first.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        replayBox = (LinearLayout) findViewById(R.id.ll_replay_box);
        replayTextView = (TextView) findViewById(R.id.replay_text);
        replayBackButton = findViewById(R.id.iv_video_play_back);
        startLayout = findViewById(R.id.start_layout);
        notFoundText = (TextView) findViewById(R.id.tv_not_found);
        wifiTipLayout = (LinearLayout) findViewById(R.id.ll_wifi_tip);
        wifiAutoPlayCheckBox = (CheckBox) findViewById(R.id.cb_wifi_auto);
        final TextView btnWifiTipCancel = (TextView) findViewById(R.id.btn_wifitip_cancel);
        final TextView btnWifiTipPlay = (TextView) findViewById(R.id.btn_wifitip_play);
        WIFI_TIP_DIALOG_SHOWED = true;
        final TextView shareWechat = (TextView) findViewById(R.id.tv_video_play_share_wechat);
        final TextView shareMoments = (TextView) findViewById(R.id.tv_video_play_share_pyq);
        final TextView shareQq = (TextView) findViewById(R.id.tv_video_play_share_qq);
        final TextView shareQzone = (TextView) findViewById(R.id.tv_video_play_share_qzone);
        // Handles the back, share and tip buttons. The tip's play button does nothing unless a
        // MediaClickListener is set.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaClickListener != null) {
                    switch (v.getId()) {
                        case R.id.iv_video_play_back:
                            mediaClickListener.onReplayClick();
                            break;
                        case R.id.tv_video_play_share_wechat:
                            mediaClickListener.onShareWechat();
                            break;
                        case R.id.tv_video_play_share_pyq:
                            mediaClickListener.onShareMoments();
                            break;
                        case R.id.tv_video_play_share_qq:
                            mediaClickListener.onShareQq();
                            break;
                        case R.id.tv_video_play_share_qzone:
                            mediaClickListener.onShareQzone();
                            break;
                        case R.id.btn_wifitip_cancel:
                            if (mediaClickListener != null) {
                                mediaClickListener.onWifiTipCancel();
                            }
                            break;
                        case R.id.btn_wifitip_play:
                            // Once cleared, allowAutoPlay is never set back, so startVideo() skips the wifi
                            // tip for the rest of this view's life.
                            allowAutoPlay = false;
                            if (wifiAutoPlayCheckBox.isChecked()) {
                                // A checked box stores 1, so startVideo() also skips the tip in later
                                // views. An unchecked box leaves the stored value as it was.
                                SpUtils.put(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 1);
                            }
                            startLayout.setVisibility(View.VISIBLE);
                            wifiTipLayout.setVisibility(View.GONE);
                            // Runs startVideo() again with allowAutoPlay now false, so the tip gate is
                            // passed.
                            MyPlayerView.this.startVideo();
                            break;
                    }
                }
            }
        };
        // The retry button goes through onPlayButtonClick(), so the URL check and onRetryClick run
        // before the restart.
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayButtonClick();
            }
        });
        replayBackButton.setOnClickListener(onClickListener);
        shareWechat.setOnClickListener(onClickListener);
        shareMoments.setOnClickListener(onClickListener);
        shareQq.setOnClickListener(onClickListener);
        shareQzone.setOnClickListener(onClickListener);
        btnWifiTipCancel.setOnClickListener(onClickListener);
        btnWifiTipPlay.setOnClickListener(onClickListener);
        replayTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored unless currentState is 6.
                if (currentState == Jzvd.CURRENT_STATE_AUTO_COMPLETE) {
                    // The user action is reported before the restart, while currentState is still
                    // the completed state.
                    onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                    MyPlayerView.this.startVideo();
                }
            }
        });
    }


    /**
     * Builds a new data source on each call, so any earlier source is replaced.
     */
    public void playUrl(String url, String title, String cover, int fromIndex) {
        // fromIndex is passed to the base setUp(...) unchanged. startWindowFullscreen() passes 2 for the fullscreen copy.
        setUp(new cn.jzvd.DoubleJZDataSource(url, title, cover), fromIndex);
    }

    private void onPlayButtonClick() {
        // Both checks come before startVideo(), which dereferences jzDataSource.getCurrentUrl() while allowAutoPlay is true.
        if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
            // An empty URL map or a null current URL shows a toast and stops, so neither the retry
            // callback nor startVideo() runs.
            ToastUtils.show(R.string.no_url);
            return;
        }
        if (mediaClickListener != null) {
            mediaClickListener.onRetryClick();
        }
        startVideo();
    }

    @Override
    public void startVideo() {
        // When offline, only the thumb and the retry layout are shown, and the method returns
        // without changing currentState or preparing anything.
        if (!NetworkUtils2.isNetworkConnected(getContext())) {
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
            return;
        }
        // The tip is shown only for sources not starting with "file" or "/", only when
        // JZUtils.isWifiConnected(getContext()) is false, and only when the stored value is 0. The value is
        // stored as an int, so the Integer cast holds.
        if (allowAutoPlay && !jzDataSource.getCurrentUrl().toString().startsWith("file") && !jzDataSource.getCurrentUrl().toString().startsWith("/")
                && !cn.jzvd.JZUtils.isWifiConnected(getContext()) && (Integer) SpUtils.get(getApplicationContext(),
                "CONFIG_NOWIFI_AUTO_PLAY", 0) == 0) {
            showWifiTip();
            return;
        }
        // Finishes the players JzvdMgr tracks before this view takes over the shared
        // JZMediaManager.
        JzvdMgr.completeAll();
        Log.d("JZVD", "startVideo [" + hashCode() + "] ");
        // The texture view is created and attached before the data source is handed over, so
        // decoding has a surface to render to.
        initTextureView();
        addTextureView();
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // The keep-screen-on flag goes on the window of the activity found from this view's
        // context.
        cn.jzvd.JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The shared manager receives this view's source and list position, which replace any
        // values from an earlier player.
        cn.jzvd.JZMediaManager.setDataSource(jzDataSource);
        cn.jzvd.JZMediaManager.instance().positionInList = positionInList;
        onStatePreparing();
        // Registering this view as the first floor lets JzvdMgr.getCurrentJzvd(), which
        // saveStateOnPause() and resumeSavedState() use, return this view.
        JzvdMgr.setFirstFloor(this);
    }

    /**
     * The tip's play button switches the two layouts back.
     */
    public void showWifiTip() {
        startLayout.setVisibility(View.GONE);
        wifiTipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startCon,
                                int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startCon, loadingPro, thumbImg, bottomPro, retryLayout);
        // Every layout change through setAllControlsVisiblity(...) hides the not-found text. Callers that want it
        // visible must set it after their setAllControlsVisiblity(...) call.
        notFoundText.setVisibility(GONE);

    }

    /**
     * For example, what 1 with extra 404 goes to showLoadError() and returns without the base
     * handling, so onStateError() and its onStateChanged callback never run. What 1 with extra 500
     * goes to the base handling.
     */
    @Override
    public void onError(int what, int extra) {
        if (what == 1 && (extra == 403 || extra == 404)) {
            showLoadError();
            return;
        }
        super.onError(what, extra);
    }

    /**
     * Shows only the thumb and the not-found text, without the retry layout. Reports onError with
     * currentState unchanged.
     */
    public void showLoadError() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        notFoundText.setVisibility(VISIBLE);
        if (stateListener != null) {
            stateListener.onError(currentState);
        }
    }

    /**
     * The copy is created through the runtime class's public (Context) constructor, so a subclass
     * needs one. Any exception during setup is printed, and the method then returns.
     */
    @Override
    public void startWindowFullscreen() {
        Log.i("JZVD", "startWindowFullscreen  [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());
        ViewGroup vp = (ViewGroup) (cn.jzvd.JZUtils.scanForActivity(getContext())).findViewById(android.R.id.content);
        // Removes an earlier fullscreen view with the same id, so only one is ever attached to the
        // content view.
        final View old = vp.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }
        // The shared texture view is detached here so the fullscreen copy can add it to its own
        // container.
        textureViewContainer.removeView(cn.jzvd.JZMediaManager.textureView);
        try {
            Constructor<MyPlayerView> constructor = (Constructor<MyPlayerView>) MyPlayerView.this.getClass().getConstructor(Context.class);
            MyPlayerView jzvdStd = constructor.newInstance(getContext());
            jzvdStd.setId(R.id.jz_fullscreen_id);
            vp.addView(jzvdStd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            jzvdStd.setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | SYSTEM_UI_FLAG_FULLSCREEN
                    | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // jzDataSource is passed with fromIndex 2, and currentState is copied as is.
            jzvdStd.setUp(jzDataSource, 2);
            jzvdStd.setState(currentState);
            jzvdStd.addTextureView();
            // The copy hides its replay back button, so that button works only in the inline view.
            jzvdStd.hideReplayBackButton();
            // Registered as the second floor, so JzvdMgr.getCurrentJzvd() now returns the copy.
            JzvdMgr.setSecondFloor(jzvdStd);
            cn.jzvd.JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
            // Resets the inline view, which fires onAutoComplete on this view's listener. The copy
            // has its own listener, which is null.
            onStateNormal();
            // The copy starts with the same buffered bar, and its own progress timer then takes
            // over the updates.
            jzvdStd.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzvdStd.startProgressTimer();
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void hideReplayBackButton() {
        replayBackButton.setVisibility(GONE);
    }

    public void setMediaOnClickListener(MediaClickListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
    }

    /**
     * Acts only when the player from JzvdMgr.getCurrentJzvd() has currentState 5. The step taken depends on ON_PLAY_PAUSE_TMP_STATE, which holds the
     * currentState saved by saveStateOnPause, and it is cleared to 0 afterwards.
     */
    public static void resumeSavedState() {
        // Does nothing when JzvdMgr has no current player.
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            Log.i("MyPlayerView", "====================启动时状态为" + jzvd.currentState);
            if (jzvd.currentState == Jzvd.CURRENT_STATE_PAUSE) {

                // A player that was already paused before it was saved is paused again, so it
                // stays paused.
                if (ON_PLAY_PAUSE_TMP_STATE == Jzvd.CURRENT_STATE_PAUSE) {
                    Log.i("MyPlayerView", "====================启动前状态为已经暂停");
                    jzvd.onStatePause();
                    cn.jzvd.JZMediaManager.pause();
                } else if (ON_PLAY_PAUSE_TMP_STATE == Jzvd.CURRENT_STATE_PREPARING) {
                    Log.i("MyPlayerView", "====================启动前状态为准备中");
                    jzvd.onStatePreparing();
                    cn.jzvd.JZMediaManager.instance().prepare();
                } else if (ON_PLAY_PAUSE_TMP_STATE == PREPARED_COMPLETE_STATE) {
                    Log.i("MyPlayerView", "====================启动前状态为准备完毕");
                    jzvd.onStatePlaying();
                    cn.jzvd.JZMediaManager.start();
                } else {
                    Log.i("MyPlayerView", "====================启动前状态为" + ON_PLAY_PAUSE_TMP_STATE);
                    jzvd.onStatePlaying();
                    cn.jzvd.JZMediaManager.start();
                }
                // Cleared so the saved state is used only once.
                ON_PLAY_PAUSE_TMP_STATE = 0;
            }
        }
    }

    /**
     * Saves currentState into ON_PLAY_PAUSE_TMP_STATE and puts the player into state 5. Returns without touching it when currentState is 6, 0 or
     * 7.
     */
    public static void saveStateOnPause() {
        // Does nothing when JzvdMgr has no current player.
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            Log.i("MyPlayerView", "====================暂停时状态为" + jzvd.currentState);
            if (jzvd.currentState == Jzvd.CURRENT_STATE_AUTO_COMPLETE ||
                    jzvd.currentState == Jzvd.CURRENT_STATE_NORMAL || jzvd.currentState == Jzvd.CURRENT_STATE_ERROR) {
                return;
            }

            // In this branch currentState is set to 5 directly, without onStatePause(), so the listener gets no
            // callback.
            if (jzvd.currentState == Jzvd.CURRENT_STATE_PREPARING || ON_PLAY_PAUSE_TMP_STATE == PREPARED_COMPLETE_STATE) {
                // Example: when currentState is PREPARING, PREPARING is saved and the state
                // becomes PAUSE. Later, resumeSavedState() calls onStatePreparing() and prepare().
                // Any PREPARED_COMPLETE_STATE already held is overwritten here.
                ON_PLAY_PAUSE_TMP_STATE = jzvd.currentState;
                jzvd.currentState = Jzvd.CURRENT_STATE_PAUSE;
                cn.jzvd.JZMediaManager.pause();
            } else {
                // Example: when currentState is PLAYING, PLAYING is saved and onStatePause() fires
                // the listener's onPause. resumeSavedState() later takes its last branch and
                // plays. A saved PREPARED_COMPLETE_STATE also lands here, and resuming then takes
                // the branch for that value.
                ON_PLAY_PAUSE_TMP_STATE = jzvd.currentState;
                jzvd.onStatePause();
                cn.jzvd.JZMediaManager.pause();
            }

        }
    }

    @Override
    public void onStatePreparing() {//准备中
        super.onStatePreparing();
        if (stateListener != null) {
            stateListener.onStart(currentState);
        }
    }

    /**
     * This does not call super. After onStatePrepared(), playback starts unless the player is
     * paused. In that case onStatePrepared() has already saved PREPARED_COMPLETE_STATE for
     * resumeSavedState().
     */
    @Override
    public void onPrepared() {//准备完毕,准备显示,还在缓冲中
        Log.i("JZVD", "onPrepared  [" + this.hashCode() + "] ");
        onStatePrepared();
        if (currentState != Jzvd.CURRENT_STATE_PAUSE) onStatePlaying();
    }

    @Override
    public void onStatePrepared() {//准备完毕 即将播放 缓冲中
        // When currentState is 5, it is kept and the finished preparation is recorded in ON_PLAY_PAUSE_TMP_STATE for
        // resumeSavedState.
        if (currentState == Jzvd.CURRENT_STATE_PAUSE) {
            Log.i("MyPlayerView", "====================休眠时准备完毕");
            ON_PLAY_PAUSE_TMP_STATE = PREPARED_COMPLETE_STATE;
        } else {
            Log.i("MyPlayerView", "====================准备完毕");
            currentState = PREPARED_COMPLETE_STATE;
        }
        // A pending seekToInAdvance takes priority over the saved progress and is reset to 0, so
        // it applies once.
        if (seekToInAdvance != 0) {
            cn.jzvd.JZMediaManager.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        } else {
            // Otherwise the player seeks to the progress saved for this URL. A result of 0 means
            // none is saved, so no seek happens.
            long position = cn.jzvd.JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
            if (position != 0) {
                cn.jzvd.JZMediaManager.seekTo(position);
            }
        }
        if (stateListener != null) {
            stateListener.onPrepared(currentState);
        }
    }

    @Override
    public void onStatePlaying() {//应该只在播放时调用
        super.onStatePlaying();
        if (stateListener != null) {
            stateListener.onResume(currentState);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (stateListener != null) {
            stateListener.onPause(currentState);
        }
    }

    /**
     * Errors reach the listener as onStateChanged, not onError.
     */
    @Override
    public void onStateError() {
        super.onStateError();
        if (stateListener != null) {
            stateListener.onStateChanged(currentState);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (stateListener != null) {
            stateListener.onReset(currentState);
        }
    }

    @Override
    public void onProgress(int percent, long position, long duration) {
        // The base handling runs first, then the percent is passed on in the state slot.
        super.onProgress(percent, position, duration);
        if (stateListener != null) {
            stateListener.onProgress(percent, position, duration);
        }
    }


    /**
     * Both branches show the start button, thumb and retry layout. Fullscreen also shows the top
     * bar. Any other screen mode leaves the controls as they are.
     */
    @Override
    public void changeUiToError() {
        switch (currentScreen) {
            case Jzvd.SCREEN_WINDOW_NORMAL:
            case Jzvd.SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            case Jzvd.SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Only the auto-complete state shows replayBox. Error and auto-complete hide the start button.
     * Every other state, PREPARED_COMPLETE_STATE included, gets the play icon and keeps the start
     * button's current visibility.
     */
    @Override
    public void updateStartImage() {//在这方法中区分播放完毕状态
        if (currentState == Jzvd.CURRENT_STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            replayBox.setVisibility(GONE);
        } else if (currentState == Jzvd.CURRENT_STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayBox.setVisibility(GONE);
        } else if (currentState == Jzvd.CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setVisibility(INVISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayBox.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            replayBox.setVisibility(GONE);
        }
    }

    /**
     * Left empty, so requests for the tiny window do nothing.
     */
    @Override
    public void startWindowTiny() {

    }

    /**
     * The layout must contain every id that init() looks up, or the casts and setters there fail.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_video_detail_videoplayer;
    }
}
