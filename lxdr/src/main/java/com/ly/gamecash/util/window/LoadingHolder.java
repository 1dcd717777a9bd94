/*
 * Binds the loading layout and attaches no click handlers, so its window closes only from outside,
 * by Builder.closeWindow, by insertPop with closeOthers, or by a cancel.
 */
package com.ly.gamecash.util.window;

import android.content.Context;

import com.ly.gamecash.R;

/**
 * Loading spinner; it reports nothing.
 */
public class LoadingHolder extends BaseHolder<Void> {

    public LoadingHolder(Context context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return R.layout.gamecash_window_loading;
    }

    @Override
    public void startAction() {

    }
}
