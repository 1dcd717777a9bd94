/*
 * Finds the RecyclerView with id rv under the given root, the window's decor view by default, and
 * stores it on OftenPlayActivity. unbind nulls it and throws if the bindings were already cleared.
 * No listeners are attached, so unbind has nothing else to undo.
 */
package com.ly.kuaitao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class OftenPlayActivity_ViewBinding implements Unbinder {
  private OftenPlayActivity target;

  @UiThread
  public OftenPlayActivity_ViewBinding(OftenPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OftenPlayActivity_ViewBinding(OftenPlayActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OftenPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
