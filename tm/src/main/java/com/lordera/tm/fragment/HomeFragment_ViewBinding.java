/*
 * Binds HomeFragment's views from a source view hierarchy, wires three click handlers, and undoes
 * all of it in unbind. The constructor looks up each required view, casts it into the matching
 * HomeFragment field, and keeps each clickable view in its own field so unbind can remove its
 * listener. unbind works only once; a second call throws because target is already null.
 */
package com.lordera.tm.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each of these view fields holds a clickable view only until unbind detaches its listener and
   * clears it.
   */
  private View view2131230821;

  private View view2131230820;

  private View view2131230836;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so if the view is missing the error
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_home_timereard, "field 'btnHomeTimereard' and method 'btn_home_timereard'");
    target.btnHomeTimereard = Utils.castView(view, R.id.btn_home_timereard, "field 'btnHomeTimereard'", ImageView.class);
    view2131230821 = view;
    // DebouncingOnClickListener filters out rapid repeated taps before they reach
    // btn_home_timereard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_home_timereard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_hudong_ad, "field 'btnHomeHudongAd' and method 'btn_home_hudong_ad'");
    target.btnHomeHudongAd = Utils.castView(view, R.id.btn_home_hudong_ad, "field 'btnHomeHudongAd'", ImageView.class);
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_home_hudong_ad();
      }
    });
    // btn_search has no field, only a click handler, and the clicked view is passed on to
    // onBtnSearchClick.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onBtnSearchClick'");
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSearchClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the exception above instead of clearing
    // the fields twice.
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.llMain = null;
    target.btnHomeTimereard = null;
    target.btnHomeHudongAd = null;

    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
  }
}
