/*
 * Fills a PopUpWindowUtil window with the gamecash_window_xiaoe layout, which BaseHolder's
 * constructor inflates. startAction then wires both buttons to the window's listener: cancel
 * reports false, confirm reports true.
 */
package com.ly.gamecash.util.window;

import android.content.Context;
import android.view.View;

import com.ly.gamecash.R;

/**
 * Asks before the daily small-amount cash-out: true = cash out, false = cancel.
 */
public class XiaoEToastWindowHolder extends BaseHolder<Boolean> {

    public XiaoEToastWindowHolder(Context context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return R.layout.gamecash_window_xiaoe;
    }

    @Override
    public void startAction() {
        // Each handler reads the listener when tapped, not now, so the window only needs its
        // listener before the first tap.
        getView().findViewById(R.id.btn_gamecash_window_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onClick(false);
            }
        });
        getView().findViewById(R.id.btn_gamecash_window_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onClick(true);
            }
        });
    }
}
