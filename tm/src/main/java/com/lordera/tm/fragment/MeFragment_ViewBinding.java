/*
 * Binds views from a MeFragment layout into the fragment's fields, attaches click handlers that
 * call fragment methods, and undoes both in unbind. The constructor looks up each view by id under
 * the source view. It assigns the views the fragment keeps as fields, and it keeps its own
 * reference to every view that gets a listener, because unbind needs those references to detach
 * the listeners. Construction must come before unbind, and unbind may run only once: a second call
 * finds target null and throws.
 */
package com.lordera.tm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value is how a repeated unbind is
   * detected.
   */
  private MeFragment target;

  /**
   * This and the seven fields below hold the views that received click listeners, so unbind can
   * remove them.
   */
  private View ivQuestionView;

  private View llExperienceView;

  private View llCoinView;

  private View btnMeCashRecordView;

  private View btnSettingView;

  private View btnFeedbackView;

  private View btnMeProviceView;

  private View btnMeUseragreeView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, if the id is missing or the view has
    // another class, so a layout edit that drops one of these ids fails at binding time.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.flBigImgAd = Utils.findRequiredViewAsType(source, R.id.fl_big_img_ad, "field 'flBigImgAd'", FrameLayout.class);
    target.flBannerAd = Utils.findRequiredViewAsType(source, R.id.fl_banner_ad, "field 'flBannerAd'", FrameLayout.class);
    // This view is both a fragment field and a click target, so it is found once as a plain View,
    // cast for the field, and kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'gotoQuestion'");
    target.ivQuestion = Utils.castView(view, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    ivQuestionView = view;
    // The debouncing listener ignores further clicks, on any debounced view, until a re-enable
    // step posted to the main thread has run, so a quick double tap calls the fragment method
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoQuestion();
      }
    });
    target.llGuide15Flag = Utils.findRequiredViewAsType(source, R.id.ll_guide_15_flag, "field 'llGuide15Flag'", LinearLayout.class);
    // Views bound only to a method get no fragment field; the local view variable is reused for
    // each one, and only this class keeps the reference.
    view = Utils.findRequiredView(source, R.id.ll_experience, "method 'clickExperience'");
    llExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExperience();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coin, "method 'clickCoin'");
    llCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_me_cash_record, "method 'onViewClicked'");
    btnMeCashRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'setting'");
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'feedback'");
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_me_provice, "method 'provice'");
    btnMeProviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.provice();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_me_useragree, "method 'useragree'");
    btnMeUseragreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useragree();
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A null target means unbind already ran; throwing here stops a second call from dereferencing
    // the listener views that were nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer holds the old views after
    // its view is gone.
    target.tvNickName = null;
    target.tvComplete = null;
    target.tvExperience = null;
    target.tvCoin = null;
    target.tvMoney = null;
    target.recyclerView = null;
    target.ivAvatar = null;
    target.flBigImgAd = null;
    target.flBannerAd = null;
    target.ivQuestion = null;
    target.llGuide15Flag = null;

    // Each anonymous listener captures the fragment, so it is detached before the view reference
    // is dropped, or the view would keep the fragment reachable.
    ivQuestionView.setOnClickListener(null);
    ivQuestionView = null;
    llExperienceView.setOnClickListener(null);
    llExperienceView = null;
    llCoinView.setOnClickListener(null);
    llCoinView = null;
    btnMeCashRecordView.setOnClickListener(null);
    btnMeCashRecordView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
    btnMeProviceView.setOnClickListener(null);
    btnMeProviceView = null;
    btnMeUseragreeView.setOnClickListener(null);
    btnMeUseragreeView = null;
  }
}
