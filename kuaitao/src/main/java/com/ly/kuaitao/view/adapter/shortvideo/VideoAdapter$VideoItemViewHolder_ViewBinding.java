/*
 * Binds the VideoItemViewHolder's fields to the views found by id in the item view, and clears
 * them again on unbind. The constructor must run before the holder reads its fields. Each lookup
 * throws if the id is missing or the view has another type.
 */
package com.ly.kuaitao.view.adapter.shortvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

/**
 * Binding for VideoItemViewHolder: title, play count and cover image, looked up by id in source.
 */
public class VideoAdapter$VideoItemViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.VideoItemViewHolder target;

  @UiThread
  public VideoAdapter$VideoItemViewHolder_ViewBinding(VideoAdapter.VideoItemViewHolder target,
      View source) {
    // Keeping the target lets unbind reach the same holder's fields later.
    this.target = target;

    target.imgVideoPic = Utils.findRequiredViewAsType(source, R.id.img_video_pic, "field 'imgVideoPic'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvPlayCut = Utils.findRequiredViewAsType(source, R.id.tv_playCut, "field 'tvPlayCut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.VideoItemViewHolder target = this.target;
    // unbind works once; target is nulled, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item's views.
    target.imgVideoPic = null;
    target.tvVideoTitle = null;
    target.tvPlayCut = null;
  }
}
