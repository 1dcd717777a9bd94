/*
 * Attaches the four views of an OnlineGameChildAdapter.OftenPlayViewHolder from its often-played
 * cell layout and clears them on unbind. Every lookup is required and fails with an error naming
 * the field if the id is missing.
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

public class OnlineGameChildAdapter$OftenPlayViewHolder_ViewBinding implements Unbinder {
    private OnlineGameChildAdapter.OftenPlayViewHolder target;

    @UiThread
    public OnlineGameChildAdapter$OftenPlayViewHolder_ViewBinding(OnlineGameChildAdapter.OftenPlayViewHolder target, View source) {
        this.target = target;

        target.vItem = Utils.findRequiredView(source, R.id.v_item, "field 'vItem'");
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // No tv_type is looked up here, so this holder has no type label.
        target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OnlineGameChildAdapter.OftenPlayViewHolder target = this.target;
        // A null target means unbind already ran; a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vItem = null;
        target.ivIcon = null;
        target.tvTitle = null;
        target.btnEnter = null;
    }
}
