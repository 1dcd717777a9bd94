/*
 * Looks up a GameAdapter section's container, heading and nested grid RecyclerView, stores them in
 * the holder and releases all three on unbind. Every view is required, so a missing id throws
 * during lookup. The target is dropped before its fields are cleared, so a repeated unbind throws
 * IllegalStateException.
 */
package com.ly.kuaitao.view.adapter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class GameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameAdapter.ViewHolder target;

  @UiThread
  public GameAdapter$ViewHolder_ViewBinding(GameAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vItem = Utils.findRequiredView(source, R.id.v_item, "field 'vItem'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vItem = null;
    target.tvTitle = null;
    target.rvContent = null;
  }
}
