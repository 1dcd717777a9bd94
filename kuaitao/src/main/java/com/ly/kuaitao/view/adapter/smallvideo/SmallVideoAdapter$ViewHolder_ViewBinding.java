/*
 * Binds the regular video item holder's six view fields, including the SmallVideoJzvdStd player,
 * from an inflated item view, and releases them when unbound. Construction has to happen on the UI
 * thread. Each lookup fails immediately if the layout lacks that id or the view has a different
 * type. Unbinding works only once: target is nulled before the fields, so a repeated call throws
 * instead of nulling the fields twice.
 */
package com.ly.kuaitao.view.adapter.smallvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;
import com.ly.kuaitao.widget.SmallVideoJzvdStd;

public class SmallVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmallVideoAdapter.ViewHolder target;

  @UiThread
  public SmallVideoAdapter$ViewHolder_ViewBinding(SmallVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", SmallVideoJzvdStd.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvAdTitle'", TextView.class);
    target.btnAd = Utils.findRequiredViewAsType(source, R.id.btn_ad, "field 'btnAd'", Button.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvAdLable = Utils.findRequiredViewAsType(source, R.id.tv_ad_lable, "field 'tvAdLable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item views, so the holder no longer
    // keeps them reachable.
    target.video = null;
    target.tvTitle = null;
    target.tvAdTitle = null;
    target.btnAd = null;
    target.ivIcon = null;
    target.tvAdLable = null;
  }
}
