/*
 * Connects an OnlineGameFragment to its inflated layout. The constructor finds the RecyclerView
 * with id rv in source and assigns it to the fragment's mRecyclerView. unbind nulls that field and
 * drops the target, and it throws if called a second time.
 */
package com.ly.kuaitao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class OnlineGameFragment_ViewBinding implements Unbinder {
  private OnlineGameFragment target;

  @UiThread
  public OnlineGameFragment_ViewBinding(OnlineGameFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
