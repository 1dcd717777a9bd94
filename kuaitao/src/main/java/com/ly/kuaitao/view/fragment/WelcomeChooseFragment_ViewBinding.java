/*
 * Wires a WelcomeChooseFragment to its inflated layout. The constructor finds the recycler view
 * and two buttons in the source view, stores the recycler view on the fragment, and routes button
 * taps to the fragment's click and jumpMain methods. unbind reverses all of this and may run only
 * once per binding.
 */
package com.ly.kuaitao.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class WelcomeChooseFragment_ViewBinding implements Unbinder {
    private WelcomeChooseFragment target;

    /**
     * The button views are kept here, not on the fragment, so unbind can still reach them to
     * detach their listeners.
     */
    private View btnConfirm;
    private View tvJump;

    @UiThread
    public WelcomeChooseFragment_ViewBinding(final WelcomeChooseFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'click'");
        btnConfirm = view;
        // The debouncing listener ignores taps that follow the first before the main thread
        // returns to its queue, so a quick double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump, "method 'jumpMain'");
        tvJump = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.jumpMain();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeChooseFragment target = this.target;
        // The first call sets target to null, so a second unbind throws here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        btnConfirm.setOnClickListener(null);
        btnConfirm = null;
        tvJump.setOnClickListener(null);
        tvJump = null;
    }
}
