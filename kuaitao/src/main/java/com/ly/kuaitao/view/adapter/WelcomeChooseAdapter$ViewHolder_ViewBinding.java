/*
 * Wires the four views of a WelcomeChooseAdapter row into the holder's fields: the clickable
 * container v_item, the title, the icon and the check mark. Unbind nulls all four. Each lookup is
 * required, so a layout lacking any of these ids fails at construction. Calling unbind twice
 * throws IllegalStateException because the first call clears the target.
 */
package com.ly.kuaitao.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class WelcomeChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WelcomeChooseAdapter.ViewHolder target;

  @UiThread
  public WelcomeChooseAdapter$ViewHolder_ViewBinding(WelcomeChooseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.vItem = Utils.findRequiredView(source, R.id.v_item, "field 'vItem'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeChooseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vItem = null;
    target.tvTitle = null;
    target.ivIcon = null;
    target.ivChecked = null;
  }
}
