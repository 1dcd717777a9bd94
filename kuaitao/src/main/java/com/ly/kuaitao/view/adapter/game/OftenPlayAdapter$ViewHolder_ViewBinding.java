/*
 * Looks up the five views of an often-play row by id and stores them on the holder's fields.
 * unbind later drops each reference so the holder stops keeping the views. The constructor must
 * run first, and unbind may be called only once.
 */
package com.ly.kuaitao.view.adapter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class OftenPlayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OftenPlayAdapter.ViewHolder target;

  @UiThread
  public OftenPlayAdapter$ViewHolder_ViewBinding(OftenPlayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vItem = Utils.findRequiredView(source, R.id.v_item, "field 'vItem'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.btnOpen = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OftenPlayAdapter.ViewHolder target = this.target;
    // The field is cleared just below, before the views are, so a second unbind finds it null and
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vItem = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvIntroduction = null;
    target.btnOpen = null;
  }
}
