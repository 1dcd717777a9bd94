/*
 * Fills the ad view holder's five view fields from an inflated item view and clears them again
 * under ButterKnife's Unbinder contract. The constructor must run on the UI thread.
 * findRequiredViewAsType fails at once if an id is absent or holds a view of another type, so the
 * layout and the holder's fields must stay in step. Here the title field comes from tv_title, not
 * tv_ad_title.
 */
package com.ly.kuaitao.view.adapter.smallvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class SmallVideoAdapter$SNAdViewHolder_ViewBinding implements Unbinder {
  private SmallVideoAdapter.SNAdViewHolder target;

  @UiThread
  public SmallVideoAdapter$SNAdViewHolder_ViewBinding(SmallVideoAdapter.SNAdViewHolder target,
      View source) {
    this.target = target;

    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", FrameLayout.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvAdTitle'", TextView.class);
    target.btnAd = Utils.findRequiredViewAsType(source, R.id.btn_ad, "field 'btnAd'", Button.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvAdLable = Utils.findRequiredViewAsType(source, R.id.tv_ad_lable, "field 'tvAdLable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallVideoAdapter.SNAdViewHolder target = this.target;
    // A second unbind call is rejected, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.tvAdTitle = null;
    target.btnAd = null;
    target.ivIcon = null;
    target.tvAdLable = null;
  }
}
