/*
 * Fills the seven view fields of a VideoAdapter.LargeAdViewHolder from a source view by id, and
 * clears them again in unbind. Utils.findRequiredViewAsType throws when a view is absent or has
 * another type, naming the field in its message. unbind works only once: it drops the target
 * reference before clearing the fields, so a second call throws IllegalStateException.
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
import com.ly.kuaitao.widget.NoBreakTextView;

public class VideoAdapter$LargeAdViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.LargeAdViewHolder target;

  @UiThread
  public VideoAdapter$LargeAdViewHolder_ViewBinding(VideoAdapter.LargeAdViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so the source layout must contain all seven ids.
    target.imgVideoPic = Utils.findRequiredViewAsType(source, R.id.img_video_pic, "field 'imgVideoPic'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", NoBreakTextView.class);
    target.tvPlayCut = Utils.findRequiredViewAsType(source, R.id.tv_playCut, "field 'tvPlayCut'", TextView.class);
    target.ivVideoCollection = Utils.findRequiredViewAsType(source, R.id.iv_video_collection, "field 'ivVideoCollection'", ImageView.class);
    target.ivVideoShare = Utils.findRequiredViewAsType(source, R.id.iv_video_share, "field 'ivVideoShare'", ImageView.class);
    target.ivVideoMore = Utils.findRequiredViewAsType(source, R.id.iv_video_more, "field 'ivVideoMore'", ImageView.class);
    target.imgVideoPlays = Utils.findRequiredViewAsType(source, R.id.img_video_play, "field 'imgVideoPlays'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.LargeAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views.
    target.imgVideoPic = null;
    target.tvVideoTitle = null;
    target.tvPlayCut = null;
    target.ivVideoCollection = null;
    target.ivVideoShare = null;
    target.ivVideoMore = null;
    target.imgVideoPlays = null;
  }
}
