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

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.k;

import com.ly.kuaitao.R;
import com.ly.kuaitao.util.NetworkUtils2;
import com.ly.kuaitao.util.SpUtils;
import com.ly.kuaitao.util.ToastUtils;

/**
 * video player where play status needs changing by activity
 */

public class MyPlayerView extends JzvdStd {
    /**
     * Player that reports play-state changes to a PlayStateListener and button clicks to a
     * MediaClickListener. Every listener call is skipped while that listener is null.
     */
    private LinearLayout wifiTipLayout;
    private LinearLayout replayBox;
    private View replayBackButton, startLayout;
    private CheckBox wifiAutoPlayCheckBox;
    private boolean allowAutoPlay = true;
    private MediaClickListener mediaClickListener;
    private TextView notFoundText;


    /**
     * Callbacks for the extra buttons in this layout. One shared handler sends them, and it does
     * nothing at all while no listener is set, including for the wifi-tip play button.
     */
    public interface MediaClickListener {
        void onReplayClick();

        void onRetryClick();

        void onShareWechat();

        void onShareMoments();

        void onShareQq();

        void onShareQzone();

        void onWifiTipCancel();
    }

    //自定义状态--准备完毕(缓冲中)
    public static final int PREPARED_COMPLETE_STATE = 11;

    /**
     * Every callback except onProgress receives G as it stands after the base-class step has run.
     * onProgress receives the percent in its state slot.
     */
    public interface PlayStateListener {
        void onAutoComplete(int state);

        void onProgress(int state, long position, long duration);

        void onStart(int state);

        void onPrepared(int state);

        void onPause(int state);

        void onResume(int state);

        void onStateChanged(int state);

        void onError(int state);

        void onReset(int state);
    }

    private PlayStateListener stateListener;


    public MyPlayerView(Context context) {
        super(context);
    }

    public MyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks.
     */
    public void setmListener(PlayStateListener listener) {
        stateListener = listener;
    }


    @Override
    public void i() {//只在播放完毕才调用
        // The base completion step runs first, so the listener sees G as it is afterwards.
        super.i();
        if (stateListener != null) {
            stateListener.onAutoComplete(G);
        }
    }

    @Override
    public void c(Context context) {
        super.c(context);
        replayBox = (LinearLayout) findViewById(R.id.ll_replay_box);
        aA = (TextView) findViewById(R.id.replay_text);
        replayBackButton = findViewById(R.id.iv_video_play_back);
        startLayout = findViewById(R.id.start_layout);
        notFoundText = (TextView) findViewById(R.id.tv_not_found);
        wifiTipLayout = (LinearLayout) findViewById(R.id.ll_wifi_tip);
        wifiAutoPlayCheckBox = (CheckBox) findViewById(R.id.cb_wifi_auto);
        final TextView btnWifiTipCancel = (TextView) findViewById(R.id.btn_wifitip_cancel);
        final TextView btnWifiTipPlay = (TextView) findViewById(R.id.btn_wifitip_play);
        z = true;
        final TextView shareWechat = (TextView) findViewById(R.id.tv_video_play_share_wechat);
        final TextView shareMoments = (TextView) findViewById(R.id.tv_video_play_share_pyq);
        final TextView shareQq = (TextView) findViewById(R.id.tv_video_play_share_qq);
        final TextView shareQzone = (TextView) findViewById(R.id.tv_video_play_share_qzone);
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
                            // Once cleared, allowAutoPlay is never set back, so f() skips the wifi
                            // tip for the rest of this view's life.
                            allowAutoPlay = false;
                            if (wifiAutoPlayCheckBox.isChecked()) {
                                // A checked box stores 1, so f() also skips the tip in later
                                // views. An unchecked box leaves the stored value as it was.
                                SpUtils.put(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 1);
                            }
                            startLayout.setVisibility(View.VISIBLE);
                            wifiTipLayout.setVisibility(View.GONE);
                            // Runs f() again with allowAutoPlay now false, so the tip gate is
                            // passed.
                            MyPlayerView.this.f();
                            break;
                    }
                }
            }
        };
        // Goes through onPlayButtonClick, so a missing url shows a toast instead of starting
        // playback.
        aD.setOnClickListener(new View.OnClickListener() {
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
        aA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored unless G is 6.
                if (G == 6) {
                    a(2);
                    MyPlayerView.this.f();
                }
            }
        });
    }


    public void playUrl(String url, String title, String cover, int fromIndex) {
        // fromIndex is passed to the base a(...) unchanged. C() passes 2 for the fullscreen copy.
        a(new cn.jzvd.b(url, title, cover), fromIndex);
    }

    private void onPlayButtonClick() {
        // Both checks come before f(), which dereferences T.a() while allowAutoPlay is true.
        if (T.d.isEmpty() || T.a() == null) {
            ToastUtils.show(R.string.no_url);
            return;
        }
        if (mediaClickListener != null) {
            mediaClickListener.onRetryClick();
        }
        f();
    }

    @Override
    public void f() {
        // Offline: only thumbImg and retryLayout are shown and playback does not start.
        if (!NetworkUtils2.isNetworkConnected(getContext())) {
            a(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
            return;
        }
        // The tip is shown only for sources not starting with "file" or "/", only when
        // cn.jzvd.j.a(getContext()) is false, and only when the stored value is 0. The value is
        // stored as an int, so the Integer cast holds.
        if (allowAutoPlay && !T.a().toString().startsWith("file") && !T.a().toString().startsWith("/")
                && !cn.jzvd.j.a(getContext()) && (Integer) SpUtils.get(getApplicationContext(),
                "CONFIG_NOWIFI_AUTO_PLAY", 0) == 0) {
            showWifiTip();
            return;
        }
        k.d();
        Log.d("JZVD", "startVideo [" + hashCode() + "] ");
        t();
        u();
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(D, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        cn.jzvd.j.b(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cn.jzvd.f.a(T);
        cn.jzvd.f.a().h = U;
        j();
        k.a(this);
    }

    /**
     * Swaps the start area for the tip. The tip's play button swaps them back.
     */
    public void showWifiTip() {
        startLayout.setVisibility(View.GONE);
        wifiTipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int topCon, int bottomCon, int startCon,
                                int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.a(topCon, bottomCon, startCon, loadingPro, thumbImg, bottomPro, retryLayout);
        // Every layout change through a(...) hides the not-found text. Callers that want it
        // visible must set it after their a(...) call.
        notFoundText.setVisibility(GONE);

    }

    @Override
    public void b(int what, int extra) {
        // what 1 with extra 403 or 404 shows the not-found text and skips the base handling. All
        // other pairs go to super.
        if (what == 1 && (extra == 403 || extra == 404)) {
            showLoadError();
            return;
        }
        super.b(what, extra);
    }

    /**
     * Shows only the thumb and the not-found text, without the retry layout. Reports onError with
     * G unchanged.
     */
    public void showLoadError() {
        a(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        notFoundText.setVisibility(VISIBLE);
        if (stateListener != null) {
            stateListener.onError(G);
        }
    }

    @Override
    public void C() {
        // Builds the fullscreen copy through the public one-argument Context constructor, so any
        // subclass must keep that constructor. Exceptions inside the try are printed and not
        // rethrown.
        Log.i("JZVD", "startWindowFullscreen  [" + this.hashCode() + "] ");
        b(getContext());
        ViewGroup vp = (ViewGroup) (cn.jzvd.j.b(getContext())).findViewById(android.R.id.content);
        // Removes an earlier copy with the same id so that only one copy sits in the content view.
        final View old = vp.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }
        O.removeView(cn.jzvd.f.d);
        try {
            Constructor<MyPlayerView> constructor = (Constructor<MyPlayerView>) MyPlayerView.this.getClass().getConstructor(Context.class);
            MyPlayerView jzvdStd = constructor.newInstance(getContext());
            // This id lets the next call find and remove this copy.
            jzvdStd.setId(R.id.jz_fullscreen_id);
            vp.addView(jzvdStd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            jzvdStd.setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | SYSTEM_UI_FLAG_FULLSCREEN
                    | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // T is passed with fromIndex 2, and G is copied as is.
            jzvdStd.a(T, 2);
            jzvdStd.setState(G);
            jzvdStd.u();
            jzvdStd.hideReplayBackButton();
            k.b(jzvdStd);
            cn.jzvd.j.a(getContext(), w);
            i();
            jzvdStd.K.setSecondaryProgress(K.getSecondaryProgress());
            jzvdStd.z();
            B = System.currentTimeMillis();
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
     * Acts only when the player from k.c() has G 5. The step taken depends on ao, which holds the
     * G saved by saveStateOnPause, and ao is cleared to 0 afterwards.
     */
    public static void resumeSavedState() {
        if (k.c() != null) {
            Jzvd jzvd = k.c();
            Log.i("MyPlayerView", "====================启动时状态为" + jzvd.G);
            if (jzvd.G == 5) {

                if (ao == 5) {
                    Log.i("MyPlayerView", "====================启动前状态为已经暂停");
                    jzvd.n();
                    cn.jzvd.f.f();
                } else if (ao == 1) {
                    Log.i("MyPlayerView", "====================启动前状态为准备中");
                    jzvd.j();
                    cn.jzvd.f.a().j();
                } else if (ao == PREPARED_COMPLETE_STATE) {
                    Log.i("MyPlayerView", "====================启动前状态为准备完毕");
                    jzvd.l();
                    cn.jzvd.f.g();
                } else {
                    Log.i("MyPlayerView", "====================启动前状态为" + ao);
                    jzvd.l();
                    cn.jzvd.f.g();
                }
                ao = 0;
            }
        }
    }

    /**
     * Saves G into ao and puts the player into G 5. Returns without touching ao when G is 6, 0 or
     * 7.
     */
    public static void saveStateOnPause() {
        if (k.c() != null) {
            Jzvd jzvd = k.c();
            Log.i("MyPlayerView", "====================暂停时状态为" + jzvd.G);
            if (jzvd.G == 6 ||
                    jzvd.G == 0 || jzvd.G == 7) {
                return;
            }

            // In this branch G is set to 5 directly, without n(), so the listener gets no
            // callback.
            if (jzvd.G == 1 || ao == PREPARED_COMPLETE_STATE) {
                ao = jzvd.G;
                jzvd.G = 5;
                cn.jzvd.f.f();
            } else {
                ao = jzvd.G;
                jzvd.n();
                cn.jzvd.f.f();
            }

        }
    }

    @Override
    public void j() {//准备中
        super.j();
        if (stateListener != null) {
            stateListener.onStart(G);
        }
    }

    @Override
    public void g() {//准备完毕,准备显示,还在缓冲中
        Log.i("JZVD", "onPrepared  [" + this.hashCode() + "] ");
        k();
        if (G != 5) l();
    }

    @Override
    public void k() {//准备完毕 即将播放 缓冲中
        // When G is 5, G is kept and the finished preparation is recorded in ao for
        // resumeSavedState.
        if (G == 5) {
            Log.i("MyPlayerView", "====================休眠时准备完毕");
            ao = PREPARED_COMPLETE_STATE;
        } else {
            Log.i("MyPlayerView", "====================准备完毕");
            G = PREPARED_COMPLETE_STATE;
        }
        if (I != 0) {
            cn.jzvd.f.a(I);
            I = 0;
        } else {
            long position = cn.jzvd.j.a(getContext(), T.a());
            if (position != 0) {
                cn.jzvd.f.a(position);
            }
        }
        if (stateListener != null) {
            stateListener.onPrepared(G);
        }
    }

    @Override
    public void l() {//应该只在播放时调用
        super.l();
        if (stateListener != null) {
            stateListener.onPause(G);
        }
    }

    @Override
    public void n() {
        super.n();
        if (stateListener != null) {
            stateListener.onResume(G);
        }
    }

    @Override
    public void o() {
        super.o();
        if (stateListener != null) {
            stateListener.onStateChanged(G);
        }
    }

    @Override
    public void p() {
        super.p();
        if (stateListener != null) {
            stateListener.onReset(G);
        }
    }

    @Override
    public void a(int percent, long position, long duration) {
        super.a(percent, position, duration);
        if (stateListener != null) {
            stateListener.onProgress(percent, position, duration);
        }
    }


    @Override
    public void Z() {
        switch (H) {
            case 0:
            case 1:
                a(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                aa();
                break;
            case 2:
                a(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                aa();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void aa() {//在这方法中区分播放完毕状态
        if (G == 3) {
            J.setVisibility(VISIBLE);
            J.setImageResource(R.drawable.jz_click_pause_selector);
            replayBox.setVisibility(GONE);
        } else if (G == 7) {
            J.setVisibility(INVISIBLE);
            replayBox.setVisibility(GONE);
        } else if (G == 6) {
            J.setVisibility(INVISIBLE);
            J.setImageResource(R.drawable.jz_click_replay_selector);
            replayBox.setVisibility(VISIBLE);
        } else {
            J.setImageResource(R.drawable.jz_click_play_selector);
            replayBox.setVisibility(GONE);
        }
    }

    @Override
    public void D() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_detail_videoplayer;
    }
}
