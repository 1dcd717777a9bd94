/*
 * Connects the cancel and confirm buttons of a CollectionClearDialog to its two click handlers,
 * and detaches them again in unbind. No views are stored on the dialog itself.
 */
package com.ly.kuaitao.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class CollectionClearDialog_ViewBinding implements Unbinder {
  private CollectionClearDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public CollectionClearDialog_ViewBinding(CollectionClearDialog target) {
    // Searches the whole window decor view, so the dialog's content view must already be set, or
    // the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionClearDialog_ViewBinding(final CollectionClearDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_tv_cancel, "method 'onBtnTvCancelClicked'");
    cancelView = view;
    // The debouncing listener drops any click that arrives before the last accepted click has been
    // reset, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTvCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tv_confirm, "method 'onBtnTvConfirmClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTvConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
