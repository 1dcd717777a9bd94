/*
 * Fills the ad view holder's title, button and image fields from the given view, taking the button
 * as a TextView, and on unbind sets all three back to null. A second unbind throws because target
 * is cleared before the fields are.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class RewardWindowHolder$ADViewHolder_ViewBinding implements Unbinder {
  private RewardWindowHolder.ADViewHolder target;

  public RewardWindowHolder$ADViewHolder_ViewBinding(RewardWindowHolder.ADViewHolder target,
      View source) {
    this.target = target;

    // Each call throws if its id is absent or the found view has another type, so the ad layout
    // must contain all three.
    target.tvPopupwindowBigimgAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_bigimg_ad_title, "field 'tvPopupwindowBigimgAdTitle'", TextView.class);
    target.btnPopupwindowBigimgAd = Utils.findRequiredViewAsType(source, R.id.btn_popupwindow_bigimg_ad, "field 'btnPopupwindowBigimgAd'", TextView.class);
    target.ivPopupwindowBigimgAdImg = Utils.findRequiredViewAsType(source, R.id.iv_popupwindow_bigimg_ad_img, "field 'ivPopupwindowBigimgAdImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RewardWindowHolder.ADViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupwindowBigimgAdTitle = null;
    target.btnPopupwindowBigimgAd = null;
    target.ivPopupwindowBigimgAdImg = null;
  }
}
