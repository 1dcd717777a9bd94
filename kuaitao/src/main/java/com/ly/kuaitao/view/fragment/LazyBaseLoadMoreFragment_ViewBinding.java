/*
 * Connects a LazyBaseLoadMoreFragment to its view tree. The constructor finds the RecyclerView
 * with id mRecyclerView inside source and stores it in the fragment's field. unbind clears that
 * field and drops the held target, so a second unbind throws.
 */
package com.ly.kuaitao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class LazyBaseLoadMoreFragment_ViewBinding implements Unbinder {
  private LazyBaseLoadMoreFragment target;

  @UiThread
  public LazyBaseLoadMoreFragment_ViewBinding(LazyBaseLoadMoreFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LazyBaseLoadMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
