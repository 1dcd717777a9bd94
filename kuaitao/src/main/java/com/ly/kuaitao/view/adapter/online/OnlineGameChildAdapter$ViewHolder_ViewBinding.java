/*
 * Attaches the five views of an OnlineGameChildAdapter.ViewHolder, the normal game cell, and
 * clears them on unbind. The constructor finds each id in the inflated cell and stores it on the
 * matching holder field. A missing or wrongly typed view fails with an error naming the field.
 */
package com.ly.kuaitao.view.adapter.online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class OnlineGameChildAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OnlineGameChildAdapter.ViewHolder target;

    @UiThread
    public OnlineGameChildAdapter$ViewHolder_ViewBinding(OnlineGameChildAdapter.ViewHolder target, View source) {
        this.target = target;

        target.vItem = Utils.findRequiredView(source, R.id.v_item, "field 'vItem'");
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_type is the field that sets this cell apart from the often-played one.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OnlineGameChildAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so the holder's fields are cleared
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vItem = null;
        target.ivIcon = null;
        target.tvTitle = null;
        target.tvType = null;
        target.btnEnter = null;
    }
}
