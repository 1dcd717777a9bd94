/*
 * Binds the four views of a collected-video row to the holder's fields by id: the cover image,
 * title, play count text and clear button. Construction fails if any id is missing or has the
 * wrong class. unbind clears those fields again.
 */
package com.ly.kuaitao.view.adapter.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;
import com.ly.kuaitao.widget.LetterSpacingEllipsisTextView;

public class CollectionShortVideoAdapter$VideoItemViewHolder_ViewBinding implements Unbinder {
  private CollectionShortVideoAdapter.VideoItemViewHolder target;

  @UiThread
  public CollectionShortVideoAdapter$VideoItemViewHolder_ViewBinding(CollectionShortVideoAdapter.VideoItemViewHolder target,
      View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    // The title is cast to the custom letter-spacing text view, so the layout must declare that
    // class for this id.
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", LetterSpacingEllipsisTextView.class);
    target.tvPlayCut = Utils.findRequiredViewAsType(source, R.id.tv_playCut, "field 'tvPlayCut'", TextView.class);
    target.btnIvCollectionClear = Utils.findRequiredViewAsType(source, R.id.btn_iv_collection_clear, "field 'btnIvCollectionClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionShortVideoAdapter.VideoItemViewHolder target = this.target;
    // The target is nulled before the fields, so a repeated call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
    target.tvVideoTitle = null;
    target.tvPlayCut = null;
    target.btnIvCollectionClear = null;
  }
}
