/*
 * Finds the five views of the video detail header (title, play count, and the collect, share and
 * more icons) inside the inflated header view and writes them onto the header holder. unbind sets
 * every one of those fields back to null. A missing id or a view of the wrong class makes
 * construction throw, so the layout must supply all five.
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

public class VideoDetialAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private VideoDetialAdapter.VideoViewHolder target;

  @UiThread
  public VideoDetialAdapter$VideoViewHolder_ViewBinding(VideoDetialAdapter.VideoViewHolder target, View source) {
    this.target = target;

    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvPlayCut = Utils.findRequiredViewAsType(source, R.id.tv_playCut, "field 'tvPlayCut'", TextView.class);
    // The three icon fields are the views the adapter later gives one shared click listener, which
    // reports the view id back to its caller.
    target.ivVideoCollection = Utils.findRequiredViewAsType(source, R.id.iv_video_collection, "field 'ivVideoCollection'", ImageView.class);
    target.ivVideoShare = Utils.findRequiredViewAsType(source, R.id.iv_video_share, "field 'ivVideoShare'", ImageView.class);
    target.ivVideoMore = Utils.findRequiredViewAsType(source, R.id.iv_video_more, "field 'ivVideoMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetialAdapter.VideoViewHolder target = this.target;
    // The first unbind clears target, so any later call on the same binding ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoTitle = null;
    target.tvPlayCut = null;
    target.ivVideoCollection = null;
    target.ivVideoShare = null;
    target.ivVideoMore = null;
  }
}
