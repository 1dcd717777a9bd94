/*
 * Attaches the three views an OnlineGameAdapter.ViewHolder needs and clears them again on unbind.
 * The constructor looks up each id in the inflated row and stores it on the holder's field. A
 * missing view fails with an error naming the field.
 */
package com.ly.kuaitao.view.adapter.online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class OnlineGameAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OnlineGameAdapter.ViewHolder target;

    @UiThread
    public OnlineGameAdapter$ViewHolder_ViewBinding(OnlineGameAdapter.ViewHolder target, View source) {
        this.target = target;

        target.vItem = Utils.findRequiredView(source, R.id.v_item, "field 'vItem'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OnlineGameAdapter.ViewHolder target = this.target;
        // Unbinding twice finds target already null and throws, so each binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vItem = null;
        target.tvTitle = null;
        target.rvContent = null;
    }
}
