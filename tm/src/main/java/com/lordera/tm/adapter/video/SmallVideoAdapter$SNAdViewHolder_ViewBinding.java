/*
 * Butter Knife binding that fills the ad row holder's videoLayout from the inflated row and clears
 * it again on unbind.
 */
package com.lordera.tm.adapter.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class SmallVideoAdapter$SNAdViewHolder_ViewBinding implements Unbinder {
  private SmallVideoAdapter.SNAdViewHolder target;

  @UiThread
  public SmallVideoAdapter$SNAdViewHolder_ViewBinding(SmallVideoAdapter.SNAdViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming videoLayout, if the row has no such id or the view there is not a
    // FrameLayout.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallVideoAdapter.SNAdViewHolder target = this.target;
    // Because target is nulled below, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
  }
}
