/*
 * Binds Main2Activity's pager, tab indicator and upload button from a root view and undoes that
 * binding. The one-argument constructor uses the window's decor view as the root. The two-argument
 * one assigns the found views to the activity's fields and sends debounced clicks on the upload
 * button to jumpUploadVideo. unbind clears the fields and detaches the listener, and a second call
 * throws.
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

public class Main2Activity_ViewBinding implements Unbinder {
  private Main2Activity target;

  /**
   * Kept only so unbind can detach the click listener, because the activity holds no field for
   * this button.
   */
  private View btnUploadVideoView;

  @UiThread
  public Main2Activity_ViewBinding(Main2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.tabNavigation = Utils.findRequiredViewAsType(source, R.id.tab_navigation, "field 'tabNavigation'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_video, "method 'jumpUploadVideo'");
    btnUploadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpUploadVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Main2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabNavigation = null;

    btnUploadVideoView.setOnClickListener(null);
    btnUploadVideoView = null;
  }
}
