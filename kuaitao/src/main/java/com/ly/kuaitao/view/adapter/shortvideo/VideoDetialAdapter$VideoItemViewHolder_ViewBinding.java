/*
 * Finds the cover image, title and play-count views of a video list row inside the inflated row
 * view and stores them on the row's holder. unbind hands those fields back as null. Each lookup
 * throws if its id is absent from the layout or the view found there is not of the requested
 * class.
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
import com.ly.kuaitao.widget.LetterSpacingEllipsisTextView;

public class VideoDetialAdapter$VideoItemViewHolder_ViewBinding implements Unbinder {
  private VideoDetialAdapter.VideoItemViewHolder target;

  @UiThread
  public VideoDetialAdapter$VideoItemViewHolder_ViewBinding(VideoDetialAdapter.VideoItemViewHolder target,
      View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    // The title is requested as LetterSpacingEllipsisTextView, so the row layout must use that
    // class for this id; the header binding reads the same id only as TextView.
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", LetterSpacingEllipsisTextView.class);
    target.tvPlayCut = Utils.findRequiredViewAsType(source, R.id.tv_playCut, "field 'tvPlayCut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetialAdapter.VideoItemViewHolder target = this.target;
    // Clearing target before nulling the fields makes the binding single-use, so a second unbind
    // call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
    target.tvVideoTitle = null;
    target.tvPlayCut = null;
  }
}
