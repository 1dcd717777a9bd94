/*
 * Binds the tv_title view of a ChooseAdapter row holder into its tvTitle field, and clears that
 * field again on unbind. Unbind can run only once: the target reference is dropped first, so a
 * second call finds null and throws IllegalStateException.
 */
package com.ly.kuaitao.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class ChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseAdapter.ViewHolder target;

  @UiThread
  public ChooseAdapter$ViewHolder_ViewBinding(ChooseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
