/*
 * A short-video player built on JzvdStd with its own layout. It hides most stock controls, pauses
 * or resumes on a single tap over the v_click view, and reports double taps, state changes,
 * progress and errors to an optional VideoStateListener. startVideo plays only when a URL is set
 * and a network is available. For a remote URL off Wi-Fi it shows an in-view prompt, unless the
 * stored CONFIG_NOWIFI_AUTO_PLAY flag is 1 or autoPlayEnabled is cleared. The static
 * pauseCurrentVideo and resumeCurrentVideo share ON_PLAY_PAUSE_TMP_STATE, and the ivPlay tag
 * decides which way the next togglePlay goes.
 */
package com.ly.kuaitao.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZUserAction;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JzvdMgr;

import com.ly.kuaitao.R;
import com.ly.kuaitao.listener.GestureTouchListener;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.util.NetworkUtils2;
import com.ly.kuaitao.util.SpUtils;

public class SmallVideoJzvdStd extends JzvdStd {

  /**
   * The pause icon is bound in init. Its tag "1" makes the next togglePlay resume; "0" or no tag
   * makes it pause.
   */
  @BindView(R.id.iv_play) public ImageView ivPlay;
  private LinearLayout wifiTipLayout;
  private CheckBox wifiAutoCheckBox;
  /**
   * This public switch is false by default. While it is false, both methods here that set
   * loadingProgressBar's visibility keep the spinner hidden.
   */
  public boolean progressVisible;
  private TextView notFoundText;
  /**
   * The listener is optional. Each callback site checks it for null, so leaving it unset just
   * silences the events.
   */
  private VideoStateListener stateListener;
  /**
   * 是否自动播放，只在wifi下自动播放
   */
  private boolean autoPlayEnabled=true;
  private String dataUrl;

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

  /**
   * Empty override, so the superclass startWindowTiny behaviour is skipped.
   */
  @Override
  public void startWindowTiny() {
  }

  @Override
  public void init(Context context) {
    super.init(context);
    // Binding must follow super.init so the layout exists; ivPlay is used just below and would be
    // null before it.
    ButterKnife.bind(this);
    // setClipToOutline exists only from API 21, hence the version check.
    if (Build.VERSION.SDK_INT >= 21) {
      setClipToOutline(false);
    }
    wifiTipLayout=findViewById(R.id.ll_wifi_tip);
    wifiAutoCheckBox=findViewById(R.id.cb_wifi_auto);
    notFoundText=findViewById(R.id.tv_not_found);
    // The retry layout and the pause icon start hidden; setAllControlsVisiblity later decides when
    // they appear.
    mRetryLayout.setVisibility(GONE);
    ivPlay.setVisibility(GONE);

    // The tip layout itself is routed here too. Its clicks match no case in onClick and only reach
    // super.onClick.
    findViewById(R.id.btn_wifitip_cancel).setOnClickListener(this);
    findViewById(R.id.btn_wifitip_play).setOnClickListener(this);
    findViewById(R.id.ll_wifi_tip).setOnClickListener(this);
    // GestureTouchListener splits touches on v_click: a single tap pauses or resumes, and a double
    // tap only goes to the listener.
    findViewById(R.id.v_click).setOnTouchListener(new GestureTouchListener(new GestureTouchListener.GestureListener() {

      @Override public void onSingleTap() {
        togglePlay();
      }

      @Override public void onDoubleTap() {
        if (stateListener != null) {
          stateListener.onDoubleTap();
        }
      }
    }));
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.btn_wifitip_cancel: {
        // Cancel only hides the prompt. Nothing plays and the stored flag stays as it was.
        hideWifiTip();
        break;
      }

      case R.id.btn_wifitip_play: {
        // Clearing autoPlayEnabled makes the next startVideo() skip the mobile-data prompt check.
        autoPlayEnabled=false;
        // Storing 1 stops both startVideo() and showWifiDialog() from prompting again.
        if (wifiAutoCheckBox.isChecked()) {
          // 记录不在wifi下播放，会保存用去流量播放的状态
          SpUtils.put(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 1);
        }
        startButton.setVisibility(VISIBLE);
        wifiTipLayout.setVisibility(GONE);
        startVideo();
        break;
      }

    }
  }

  // 设置视频地址
  public void setDataSource(String url, String name, String source, int screen) {
    // dataUrl keeps the raw url, while setUp receives a DoubleJZDataSource built from url, name
    // and source.
    dataUrl=url;
    setUp(new cn.jzvd.DoubleJZDataSource(url, name, source), screen);
  }

  /**
   * 设置所有控制 View 的显示状态
   * @param topContainer 顶部容器
   * @param bottomProgress 底部进度条
   * @param startBtn 中间开始按钮
   * @param loadingProgress 加载中进度条
   * @param posterImageView 缩略图图片
   * @param bottomContainer 底部容器
   * @param retryLayout 异常重试视图
   */
  @Override public void setAllControlsVisiblity(int topContainer, int bottomProgress, int startBtn, int loadingProgress, int posterImageView,
      int bottomContainer, int retryLayout) {
    // Several controls are forced GONE whatever the arguments. loadingProgressBar follows loadingProgress only
    // while progressVisible is true.
    this.topContainer.setVisibility(GONE);
    this.bottomContainer.setVisibility(GONE);
    startButton.setVisibility(GONE);
    if (progressVisible) {
      loadingProgressBar.setVisibility(loadingProgress);
    } else {
      loadingProgressBar.setVisibility(GONE);
    }
    thumbImageView.setVisibility(posterImageView);
    bottomProgressBar.setVisibility(GONE);
    Logger.log("JZVD", "setAllControlsVisiblity-->mRetryLayout:" + retryLayout);
    mRetryLayout.setVisibility(retryLayout);
    // ivPlay can show only when currentState is 5 and mRetryLayout is not visible.
    if (currentState == Jzvd.CURRENT_STATE_PAUSE) {
      ivPlay.setVisibility(startBtn);
      if (mRetryLayout.getVisibility() == VISIBLE) {
        ivPlay.setVisibility(GONE);
      }
    } else {
      ivPlay.setVisibility(GONE);
    }
    notFoundText.setVisibility(GONE);
  }

  /**
   * This only ever shows the spinner, and only when progressVisible is true; hiding it is left to
   * setAllControlsVisiblity.
   */
  public void setLoadingProgressBarVisibility() {
    if (progressVisible) {
      loadingProgressBar.setVisibility(VISIBLE);
    }
  }

  /**
   * No superclass call is made, so the only effect is on replayTextView. It is visible only in the
   * auto-complete state; every other state hides it.
   */
  @Override public void updateStartImage() {
    if (currentState == Jzvd.CURRENT_STATE_PLAYING) {
      replayTextView.setVisibility(GONE);
    } else if (currentState == Jzvd.CURRENT_STATE_ERROR) {
      replayTextView.setVisibility(GONE);
    } else if (currentState == Jzvd.CURRENT_STATE_AUTO_COMPLETE) {
      replayTextView.setVisibility(VISIBLE);
    } else {
      replayTextView.setVisibility(GONE);
    }
  }

  @OnClick(R.id.iv_play) public void clickPlayBtn() {
    // Setting the tag to "1" first forces togglePlay into its resume branch whatever the tag was,
    // so tapping the icon always resumes and hides it.
    ivPlay.setTag("1");
    togglePlay();
  }

  public void togglePlay() {
    // Concatenating with "" turns a null tag into "null", so an untagged view takes the pause
    // branch. Trace: a first tap with no tag pauses and sets "1"; a second tap sees "1", hides the
    // icon, sets "0" and resumes.
    if ("1".equals("" + ivPlay.getTag())) {
      ivPlay.setVisibility(GONE);
      ivPlay.setTag("0");
      resumeCurrentVideo();
    } else {
      ivPlay.setVisibility(VISIBLE);
      ivPlay.setTag("1");
      pauseCurrentVideo();
    }
  }

  @Override public void startVideo() {
    // With no data source or no current URL nothing happens, not even a UI change.
    if (jzDataSource == null || jzDataSource.getCurrentUrl() == null) {
      return;
    }
    if (!NetworkUtils2.isNetworkAvailable(getContext())) {
      // With no network only the thumbnail and the retry layout stay visible, and playback is not
      // started.
      setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
      return;
    }
    // Prompts instead of playing only when all hold: autoPlayEnabled, the url is not a local
    // "file" or "/" path, JZUtils.isWifiConnected returns false, and the stored flag is 0.
    if (autoPlayEnabled && !jzDataSource.getCurrentUrl().toString().startsWith("file") && !jzDataSource.getCurrentUrl().toString().startsWith("/")
        && !cn.jzvd.JZUtils.isWifiConnected(getContext()) && 0==(Integer) SpUtils.get(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 0)) {
      // 不播放视频
      showWifiDialog();
      return;
    }
    // Playback is going ahead here: the prompt is cleared and startButton shown again before
    // super.startVideo runs.
    hideWifiTip();
    seekToInAdvance=1;
    // 设置需要循环播放
    jzDataSource.looping=true;
    super.startVideo();
  }

  public void hideWifiTip() {
    ivPlay.setVisibility(GONE);
    startButton.setVisibility(VISIBLE);
    wifiTipLayout.setVisibility(GONE);
  }

  @Override public void showWifiDialog() {
    // The tip shows only when the flag is still 0 and NetworkUtils2 reports a mobile network.
    // Otherwise nothing happens, so a startVideo call that lands here on a network that JZUtils
    // does not see as Wi-Fi and NetworkUtils2 does not see as mobile returns with no prompt and no
    // playback.
    if (0 == (Integer) SpUtils.get(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 0)
        && NetworkUtils2.isMobileNetwork(getContext())) {
      ivPlay.setVisibility(GONE);
      startButton.setVisibility(GONE);
      wifiTipLayout.setVisibility(VISIBLE);
    }
  }

  public void onStateNormal() {
    super.onStateNormal();
  }

  @Override public void onStatePreparing() {
    super.onStatePreparing();
    // Both buttons stay hidden while the video prepares.
    startButton.setVisibility(GONE);
    ivPlay.setVisibility(GONE);
  }

  public void onStatePlaying() {
    super.onStatePlaying();
    startButton.setVisibility(GONE);
    ivPlay.setVisibility(GONE);
    // The bottom bars are hidden after super runs, so they stay off while playing; the listener is
    // told last.
    hideExtraControls();

    if (stateListener != null) {
      stateListener.onPlaying();
    }
  }

  public void onReplay() {
    // onStatePlaying() runs first, so the listener gets onPlaying before onStart.
    onStatePlaying();
    if (stateListener != null) {
      stateListener.onStart();
    }
  }

  private void hideExtraControls() {
    bottomContainer.setVisibility(GONE);
    bottomProgressBar.setVisibility(GONE);
  }

  public void onStatePause() {
    super.onStatePause();
    // As in onStatePlaying, the bottom bars are hidden after super, and then onPaused is reported.
    hideExtraControls();
    if (stateListener != null) {
      stateListener.onPaused();
    }
  }

  /**
   * 暂停当前播放的视频
   */
  public static void pauseCurrentVideo() {
    // This acts on the player JzvdMgr reports as current, which may be any Jzvd; with none it does
    // nothing.
    if (JzvdMgr.getCurrentJzvd() != null) {
      final Jzvd jzvd = JzvdMgr.getCurrentJzvd();
      Logger.log("JZVD", "goOnPlayOnPause-->currentState:" + jzvd.currentState);
      // If the player is already paused it returns early, leaving ON_PLAY_PAUSE_TMP_STATE as it
      // was.
      if (jzvd.currentState == Jzvd.CURRENT_STATE_PAUSE) {
        return;
      }
      // Any state other than auto-complete, normal, error and preparing is saved, then paused both
      // in the UI and in JZMediaManager. Because the paused state returned above, the value saved
      // here is never the pause state.
      if (jzvd.currentState != Jzvd.CURRENT_STATE_AUTO_COMPLETE && jzvd.currentState != Jzvd.CURRENT_STATE_NORMAL && jzvd.currentState != Jzvd.CURRENT_STATE_ERROR && jzvd.currentState != Jzvd.CURRENT_STATE_PREPARING) {
        // 记住暂停之前的状态，恢复时据此决定如何继续播放
        ON_PLAY_PAUSE_TMP_STATE=jzvd.currentState;
        jzvd.onStatePause();
        cn.jzvd.JZMediaManager.pause();
      } else {
        Logger.log("JZVD", "goOnPlayOnPause-->currentState:" + jzvd.currentState);
        // In those four states every video is released instead, so a video still preparing is
        // stopped rather than paused.
        Jzvd.releaseAllVideos();
      }
    }
  }

  /**
   * 恢复之前暂停的视频
   */
  public static void resumeCurrentVideo() {
    // Acts only when currentState is 5, 8 or 3. A saved ON_PLAY_PAUSE_TMP_STATE of 5 restarts through startVideo(). It is then reset to 0,
    // so a saved value is used once.
    if (JzvdMgr.getCurrentJzvd() != null) {
      Jzvd j = JzvdMgr.getCurrentJzvd();
      if (j.currentState == Jzvd.CURRENT_STATE_PAUSE || j.currentState == 8 || j.currentState == Jzvd.CURRENT_STATE_PLAYING) {
        if (ON_PLAY_PAUSE_TMP_STATE == Jzvd.CURRENT_STATE_PAUSE) {
          j.startVideo();
        } else {
          // Any other saved value resumes in place: the UI moves to playing and JZMediaManager
          // restarts without startVideo being called again.
          j.onStatePlaying();
          cn.jzvd.JZMediaManager.start();
        }
        ON_PLAY_PAUSE_TMP_STATE=0;
      }
    }
  }

  @Override public void onStateError() {
    super.onStateError();
  }

  public void onStateBuffering() {
    // There is no superclass call here; buffering only reports onNormal to the listener.
    if (stateListener != null) {
      stateListener.onNormal();
    }
  }

  @Override public void onStateAutoComplete() {
    super.onStateAutoComplete();
    if (stateListener != null) {
      // The listener hears onReplay after the superclass has handled completion.
      stateListener.onReplay();
    }
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    int id=v.getId();
    if (id == R.id.surface_container) {
      // Touches on the surface are consumed here and never reach super.onTouch.
      return true;
    }
    else if (id == R.id.retry_btn) {
      if (!NetworkUtils2.isNetworkAvailable(getContext())) {
        // Without a network the retry touch is swallowed with no feedback.
        return true;
      }
      if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
        Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
        return true;
      }
      // Retry proceeds at once for local paths, when JZUtils.isWifiConnected is true, or when WIFI_TIP_DIALOG_SHOWED is set;
      // otherwise the prompt is shown.
      if (jzDataSource.getCurrentUrl().toString().startsWith("file") || jzDataSource.getCurrentUrl().toString().startsWith("/") || cn.jzvd.JZUtils.isWifiConnected(getContext())
          || WIFI_TIP_DIALOG_SHOWED) {// 本地视频或者wifi或者已经提示过
        // Retry rebuilds and adds the texture view, points JZMediaManager at the same data source,
        // enters preparing and reports ON_CLICK_START_ERROR. The touch then also reaches
        // super.onTouch below.
        initTextureView();
        addTextureView();
        cn.jzvd.JZMediaManager.setDataSource(jzDataSource);
        onStatePreparing();
        onEvent(JZUserAction.ON_CLICK_START_ERROR);
      } else {
        showWifiDialog();
        return true;
      }
    }
    return super.onTouch(v, event);
  }

  @Override public void setUp(cn.jzvd.JZDataSource dataSource, int screen) {
    super.setUp(dataSource, screen);
  }

  @Override public void changeUiToNormal() {
    super.changeUiToNormal();
  }

  @Override public void changeUiToPreparing() {
    super.changeUiToPreparing();
  }

  @Override public void changeUiToPlayingShow() {
    super.changeUiToPlayingShow();
  }

  @Override public void changeUiToPlayingClear() {
    super.changeUiToPlayingClear();
  }

  @Override public void changeUiToPauseShow() {
    super.changeUiToPauseShow();
  }

  @Override public void changeUiToPauseClear() {
    super.changeUiToPauseClear();
  }

  @Override public void changeUiToComplete() {
    super.changeUiToComplete();
  }

  @Override public void changeUiToError() {
    Logger.log("JZVD", "changeUiToError");
    // currentScreen 0 or 1 and 2 differ only in topContainer (4 versus 0). Other currentScreen values leave the UI
    // unchanged.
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
      default:
        break;
    }
  }

  @Override public void onInfo(int percent, int current) {
    super.onInfo(percent, current);
    if (stateListener != null) {
      // percent and current pass on unchanged as the two onProgress arguments.
      stateListener.onProgress(percent,current);
    }
  }

  @Override public void onError(int what, int extra) {
    // For what 1 with extra 403, 404 or Integer.MIN_VALUE, super.onError is skipped and the not-found
    // view is shown. Other errors notify onError before super.onError.
    if (what == 1 && (extra == 403 || extra == 404 || extra == Integer.MIN_VALUE)) {
      // Trace: what 1 with extra 404 calls showError, so the listener gets onNotFound and then
      // onUrlInvalid, and super.onError never runs.
      showError();
      if (stateListener != null) {
        stateListener.onUrlInvalid();
      }
    } else {
      if (stateListener != null) {
        stateListener.onError();
      }
      super.onError(what, extra);
    }
  }

  public void showError() {
    if (stateListener != null) {
      stateListener.onNotFound();
    }
    // The setAllControlsVisiblity call hides notFoundText, so it must be shown afterwards.
    setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    notFoundText.setVisibility(VISIBLE);
  }

  @Override public void startWindowFullscreen() {
    super.startWindowFullscreen();
  }

  public void setVideoStateListener(VideoStateListener videoStateListener) {
    // This replaces any earlier listener. Passing null stops all callbacks, since each use is
    // null-checked.
    stateListener=videoStateListener;
  }

  /**
   * Callers: onPlaying comes from onStatePlaying, onStart from onReplay, onPaused from
   * onStatePause, onNormal from onStateBuffering, and onReplay from onStateAutoComplete.
   * onDoubleTap comes from a double tap on v_click, onNotFound from showError, onError and
   * onUrlInvalid from onError, and onProgress from onInfo.
   */
  public interface VideoStateListener {
    void onPlaying();

    void onStart();

    void onPaused();

    void onNormal();

    void onReplay();

    void onDoubleTap();

    void onNotFound();

    void onError();

    void onUrlInvalid();
    void onProgress(int progress,int current);
  }
}
