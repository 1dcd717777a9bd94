/*
 * Fills an often-play cell holder of GameChildAdapter with its icon, name and player-count views,
 * and empties those fields on unbind. It looks up the same three ids as the normal cell, each of
 * them required. The first unbind clears the target reference, so a second call throws
 * IllegalStateException instead of touching the fields again.
 */
package com.ly.kuaitao.view.adapter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class GameChildAdapter$OftenPlayViewHolder_ViewBinding implements Unbinder {
  private GameChildAdapter.OftenPlayViewHolder target;

  @UiThread
  public GameChildAdapter$OftenPlayViewHolder_ViewBinding(
      GameChildAdapter.OftenPlayViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlayingCount = Utils.findRequiredViewAsType(source, R.id.tv_playing_count, "field 'tvPlayingCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameChildAdapter.OftenPlayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvPlayingCount = null;
  }
}
