/*
 * The ButterKnife binding for SmallVideoJzvdStd. The constructor finds iv_play under the source
 * view, casts it into target.ivPlay and attaches a click listener. It keeps the target and the
 * view so unbind can reverse both steps. The one-argument constructor uses the player as both the
 * target and the root searched.
 */
package com.ly.kuaitao.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ly.kuaitao.R;

/**
 * Binds ivPlay and routes its clicks to clickPlayBtn. unbind() releases both exactly once.
 */
public class SmallVideoJzvdStd_ViewBinding implements Unbinder {

  private SmallVideoJzvdStd target;

  private View ivPlayView;

  @UiThread public SmallVideoJzvdStd_ViewBinding(SmallVideoJzvdStd target) {
    this(target, target);
  }

  @UiThread public SmallVideoJzvdStd_ViewBinding(final SmallVideoJzvdStd target, View source) {
    this.target=target;
    // The description string names the field and method in the exception thrown when iv_play is
    // missing.
    View view=butterknife.internal.Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'clickPlayBtn'");
    target.ivPlay=butterknife.internal.Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView=view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach clickPlayBtn.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickPlayBtn();
      }
    });
  }

  @CallSuper @Override public void unbind() {
    SmallVideoJzvdStd target=this.target;
    // A second unbind() call throws, because the first one nulls target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target=null;
    target.ivPlay=null;
    ivPlayView.setOnClickListener(null);
    ivPlayView=null;
  }
}
