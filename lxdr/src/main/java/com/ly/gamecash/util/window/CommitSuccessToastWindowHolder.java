/*
 * Binds the layout shown after a successful cash-out and turns its two buttons into a Boolean for
 * the holder's listener: cancel sends false and confirm sends true. PopUpWindowUtil.Builder.create
 * sets that listener before it calls startAction, and the listener's return decides whether the
 * window closes.
 */
package com.ly.gamecash.util.window;

import android.content.Context;
import android.view.View;

import com.ly.gamecash.R;

/**
 * After a successful cash-out: true = view the cash-out records, false = close.
 */
public class CommitSuccessToastWindowHolder extends BaseHolder<Boolean> {

    public CommitSuccessToastWindowHolder(Context context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return R.layout.gamecash_window_commit_success;
    }

    @Override
    public void startAction() {
        // Both ids must exist in gamecash_window_commit_success, or findViewById returns null
        // here.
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
