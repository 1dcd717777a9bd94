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

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.k;

import com.ly.kuaitao.R;
import com.ly.kuaitao.listener.GestureTouchListener;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.util.NetworkUtils2;
import com.ly.kuaitao.util.SpUtils;

/**
 * Player view that asks before playing over mobile data, loops playback and reports state changes
 * through VideoStateListener.
 */
public class SmallVideoJzvdStd extends JzvdStd {

  @BindView(R.id.iv_play) public ImageView ivPlay;
  private LinearLayout wifiTipLayout;
  private CheckBox wifiAutoCheckBox;
  public boolean progressVisible;
  private TextView notFoundText;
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
   * Empty override, so the superclass D behaviour is skipped.
   */
  @Override
  public void D() {
  }

  @Override
  public void c(Context context) {
    super.c(context);
    // Binding must follow super.c so the layout exists; ivPlay is used just below and would be
    // null before it.
    ButterKnife.bind(this);
    // setClipToOutline exists only from API 21.
    if (Build.VERSION.SDK_INT >= 21) {
      setClipToOutline(false);
    }
    wifiTipLayout=findViewById(R.id.ll_wifi_tip);
    wifiAutoCheckBox=findViewById(R.id.cb_wifi_auto);
    notFoundText=findViewById(R.id.tv_not_found);
    aE.setVisibility(GONE);
    ivPlay.setVisibility(GONE);

    findViewById(R.id.btn_wifitip_cancel).setOnClickListener(this);
    findViewById(R.id.btn_wifitip_play).setOnClickListener(this);
    findViewById(R.id.ll_wifi_tip).setOnClickListener(this);
    // Single tap on v_click toggles play and pause. Double tap only reaches the listener.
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
        hideWifiTip();
        break;
      }

      case R.id.btn_wifitip_play: {
        // Clearing autoPlayEnabled makes the next f() skip the mobile-data prompt check.
        autoPlayEnabled=false;
        // Storing 1 stops both f() and J() from prompting again.
        if (wifiAutoCheckBox.isChecked()) {
          // 记录不在wifi下播放，会保存用去流量播放的状态
          SpUtils.put(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 1);
        }
        J.setVisibility(VISIBLE);
        wifiTipLayout.setVisibility(GONE);
        f();
        break;
      }

    }
  }

  // 设置视频地址
  public void setDataSource(String url, String name, String source, int screen) {
    dataUrl=url;
    a(new cn.jzvd.b(url, name, source), screen);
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
  @Override public void a(int topContainer, int bottomProgress, int startBtn, int loadingProgress, int posterImageView,
      int bottomContainer, int retryLayout) {
    // Several controls are forced GONE whatever the arguments. at follows loadingProgress only
    // while progressVisible is true.
    P.setVisibility(GONE);
    Q.setVisibility(GONE);
    J.setVisibility(GONE);
    if (progressVisible) {
      at.setVisibility(loadingProgress);
    } else {
      at.setVisibility(GONE);
    }
    av.setVisibility(posterImageView);
    as.setVisibility(GONE);
    Logger.log("JZVD", "setAllControlsVisiblity-->mRetryLayout:" + retryLayout);
    aE.setVisibility(retryLayout);
    // ivPlay can show only when G is 5 and aE is not visible.
    if (G == 5) {
      ivPlay.setVisibility(startBtn);
      if (aE.getVisibility() == VISIBLE) {
        ivPlay.setVisibility(GONE);
      }
    } else {
      ivPlay.setVisibility(GONE);
    }
    // Always hidden here, so callers that need notFoundText must show it after calling this.
    notFoundText.setVisibility(GONE);
  }

  @Override public void S() {
    if (progressVisible) {
      at.setVisibility(VISIBLE);
    }
  }

  @Override public void aa() {
    if (G == 3) {
      aA.setVisibility(GONE);
    } else if (G == 7) {
      aA.setVisibility(GONE);
    } else if (G == 6) {
      aA.setVisibility(VISIBLE);
    } else {
      aA.setVisibility(GONE);
    }
  }

  /**
   * Setting the tag to "1" first makes togglePlay take the resume branch.
   */
  @OnClick(R.id.iv_play) public void clickPlayBtn() {
    ivPlay.setTag("1");
    togglePlay();
  }

  public void togglePlay() {
    // The tag holds "1" or "0". Any other value, including a null tag (read as "null"), takes the
    // pause branch.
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

  @Override public void f() {
    // Does nothing without a data source or a current url.
    if (T == null || T.a() == null) {
      return;
    }
    if (!NetworkUtils2.isNetworkAvailable(getContext())) {
      // Offline: only the poster and the retryLayout argument are VISIBLE (0); the rest are
      // INVISIBLE (4).
      a(4, 4, 4, 4, 0, 4, 0);
      return;
    }
    // Prompts instead of playing only when all hold: autoPlayEnabled, the url is not a local
    // "file" or "/" path, cn.jzvd.j.a returns false, and the stored flag is 0.
    if (autoPlayEnabled && !T.a().toString().startsWith("file") && !T.a().toString().startsWith("/")
        && !cn.jzvd.j.a(getContext()) && 0==(Integer) SpUtils.get(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 0)) {
      // 不播放视频
      J();
      return;
    }
    hideWifiTip();
    I=1;
    // 设置需要循环播放
    setLoopPlay(true);
    super.f();
  }

  public void hideWifiTip() {
    ivPlay.setVisibility(GONE);
    J.setVisibility(VISIBLE);
    wifiTipLayout.setVisibility(GONE);
  }

  /**
   * Shows the prompt only when the stored flag is 0 and the network is mobile; otherwise it
   * changes nothing.
   */
  @Override public void J() {
    if (0 == (Integer) SpUtils.get(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 0)
        && NetworkUtils2.isMobileNetwork(getContext())) {
      ivPlay.setVisibility(GONE);
      J.setVisibility(GONE);
      wifiTipLayout.setVisibility(VISIBLE);
    }
  }

  public void i() {
    super.i();
  }

  @Override public void j() {
    super.j();
    J.setVisibility(GONE);
    ivPlay.setVisibility(GONE);
  }

  public void l() {
    super.l();
    J.setVisibility(GONE);
    ivPlay.setVisibility(GONE);
    hideExtraControls();

    if (stateListener != null) {
      stateListener.onPlaying();
    }
  }

  public void m() {
    // l() runs after super.m, so the listener gets onPlaying before onStart.
    super.m();
    l();
    if (stateListener != null) {
      stateListener.onStart();
    }
  }

  private void hideExtraControls() {
    Q.setVisibility(GONE);
    as.setVisibility(GONE);
  }

  public void n() {
    super.n();
    hideExtraControls();
    if (stateListener != null) {
      stateListener.onPaused();
    }
  }

  /**
   * 暂停当前播放的视频
   */
  public static void pauseCurrentVideo() {
    if (k.c() != null) {
      final Jzvd jzvd = k.c();
      Logger.log("JZVD", "goOnPlayOnPause-->currentState:" + jzvd.G);
      if (jzvd.G == 5) {
        return;
      }
      if (jzvd.G != 6 && jzvd.G != 0 && jzvd.G != 7 && jzvd.G != 1) {
        // 记住暂停之前的状态，恢复时据此决定如何继续播放
        ao=jzvd.G;
        jzvd.n();
        cn.jzvd.f.f();
      } else {
        Logger.log("JZVD", "goOnPlayOnPause-->currentState:" + jzvd.G);
        Jzvd.a();
      }
    }
  }

  /**
   * 恢复之前暂停的视频
   */
  public static void resumeCurrentVideo() {
    // Acts only when G is 5, 8 or 3. A saved ao of 5 restarts through f(). ao is then reset to 0,
    // so a saved value is used once.
    if (k.c() != null) {
      Jzvd j = k.c();
      if (j.G == 5 || j.G == 8 || j.G == 3) {
        if (ao == 5) {
          j.f();
        } else {
          j.l();
          cn.jzvd.f.g();
        }
        ao=0;
      }
    }
  }

  @Override public void o() {
    super.o();
  }

  @Override public void h() {
    super.h();
    if (stateListener != null) {
      stateListener.onNormal();
    }
  }

  @Override public void p() {
    super.p();
    if (stateListener != null) {
      stateListener.onReplay();
    }
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    int id=v.getId();
    // Consumed here, so the superclass never sees these touches.
    if (id == R.id.surface_container) {
      return true;
    }
    else if (id == R.id.retry_btn) {
      // Retry while offline is swallowed without feedback.
      if (!NetworkUtils2.isNetworkAvailable(getContext())) {
        return true;
      }
      if (T.d.isEmpty() || T.a() == null) {
        Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
        return true;
      }
      // Retry proceeds at once for local paths, when cn.jzvd.j.a is true, or when z is set;
      // otherwise the prompt is shown.
      if (T.a().toString().startsWith("file") || T.a().toString().startsWith("/") || cn.jzvd.j.a(getContext())
          || z) {// 本地视频或者wifi或者已经提示过
        t();
        u();
        cn.jzvd.f.a(T);
        j();
        a(1);
      } else {
        J();
        return true;
      }
    }
    return super.onTouch(v, event);
  }

  @Override public void a(cn.jzvd.c dataSource, int screen) {
    super.a(dataSource, screen);
  }

  @Override public void R() {
    super.R();
  }

  @Override public void T() {
    super.T();
  }

  @Override public void U() {
    super.U();
  }

  @Override public void V() {
    super.V();
  }

  @Override public void W() {
    super.W();
  }

  @Override public void X() {
    super.X();
  }

  @Override public void Y() {
    super.Y();
  }

  @Override public void Z() {
    Logger.log("JZVD", "changeUiToError");
    // H of 0 or 1 and H of 2 differ only in topContainer (4 versus 0). Other H values leave the UI
    // unchanged.
    switch (H) {
      case 0:
      case 1:
        a(4, 4, 0, 4, 0, 4, 0);
        aa();
        break;
      case 2:
        a(0, 4, 0, 4, 0, 4, 0);
        aa();
        break;
      default:
        break;
    }
  }

  @Override public void a(int percent, int current) {
    super.a(percent, current);
    if (stateListener != null) {
      stateListener.onProgress(percent,current);
    }
  }

  @Override public void b(int what, int extra) {
    // For what 1 with extra 403, 404 or Integer.MIN_VALUE, super.b is skipped and the not-found
    // view is shown. Other errors notify onError before super.b.
    if (what == 1 && (extra == 403 || extra == 404 || extra == Integer.MIN_VALUE)) {
      showError();
      if (stateListener != null) {
        stateListener.onUrlInvalid();
      }
    } else {
      if (stateListener != null) {
        stateListener.onError();
      }
      super.b(what, extra);
    }
  }

  public void showError() {
    if (stateListener != null) {
      stateListener.onNotFound();
    }
    // The a call hides notFoundText, so it must be shown afterwards.
    a(4, 4, 4, 4, 0, 4, 4);
    notFoundText.setVisibility(VISIBLE);
  }

  @Override public void C() {
    super.C();
  }

  public void setVideoStateListener(VideoStateListener videoStateListener) {
    stateListener=videoStateListener;
  }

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
