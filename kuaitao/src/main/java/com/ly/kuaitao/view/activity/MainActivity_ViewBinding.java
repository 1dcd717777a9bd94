/*
 * Wires MainActivity's pager, tab strip and settings button from a root view, which is the
 * window's decor view when none is given, and clears them again. The settings view is stored on
 * the activity and also gets a debounced click listener that calls jumpSetting. unbind nulls all
 * three fields, removes the listener and throws if it is called a second time.
 */
package com.ly.kuaitao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Separate reference kept so unbind can still detach the listener after the activity's
   * btnSetting field has been nulled.
   */
  private View btnSettingClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.tabNavigation = Utils.findRequiredViewAsType(source, R.id.tab_navigation, "field 'tabNavigation'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'jumpSetting'");
    target.btnSetting = view;
    btnSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabNavigation = null;
    target.btnSetting = null;

    btnSettingClickView.setOnClickListener(null);
    btnSettingClickView = null;
  }
}
