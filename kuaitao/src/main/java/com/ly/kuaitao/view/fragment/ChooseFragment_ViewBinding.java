/*
 * Wires ChooseFragment to its inflated layout: the constructor finds the required RecyclerView and
 * confirm button in source, and the button's debounced click calls target.click(). unbind releases
 * the fragment's view field and the button's listener; it may run once, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.ly.kuaitao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class ChooseFragment_ViewBinding implements Unbinder {
  private ChooseFragment target;

  private View confirmButton;

  @UiThread
  public ChooseFragment_ViewBinding(final ChooseFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with the field or method description in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'click'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
