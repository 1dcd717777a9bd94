/*
 * Attaches the icon, name and player-count views of a normal GameChildAdapter cell to the holder
 * fields and detaches them when unbind is called. A layout without any of the three ids fails
 * during lookup. Unbind can succeed only once, because it nulls the target before clearing the
 * fields.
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

public class GameChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameChildAdapter.ViewHolder target;

  @UiThread
  public GameChildAdapter$ViewHolder_ViewBinding(GameChildAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlayingCount = Utils.findRequiredViewAsType(source, R.id.tv_playing_count, "field 'tvPlayingCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameChildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvPlayingCount = null;
  }
}
