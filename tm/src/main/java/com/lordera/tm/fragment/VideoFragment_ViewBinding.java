/*
 * Looks up the recycler view, the swipe-refresh layout and four state views in the given root view
 * and stores them in the fragment's fields. unbind nulls the same six fields, so the fragment
 * stops holding the views.
 */
package com.lordera.tm.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

/**
 * Binds the feed, its pull-to-refresh and the four state views; unbind clears them again.
 */
public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message. A layout change therefore fails at bind time rather than at first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptySmallVideo = Utils.findRequiredView(source, R.id.empty_small_video, "field 'emptySmallVideo'");
    target.loadingSmallVideo = Utils.findRequiredView(source, R.id.loading_small_video, "field 'loadingSmallVideo'");
    target.noNetworkSmallVideo = Utils.findRequiredView(source, R.id.no_network_small_video, "field 'noNetworkSmallVideo'");
    target.errorSmallVideo = Utils.findRequiredView(source, R.id.error_small_video, "field 'errorSmallVideo'");
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.emptySmallVideo = null;
    target.loadingSmallVideo = null;
    target.noNetworkSmallVideo = null;
    target.errorSmallVideo = null;
  }
}
