package com.ly.gamecash.util.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Content of a PopUpWindowUtil window: its layout, and what it reports to the window's listener.
 */
public abstract class BaseHolder<T> {
    private final View view;
    private PopUpWindowUtil.OnWindowClickListener<T> listener;

    public BaseHolder(Context context) {
        view = LayoutInflater.from(context).inflate(bindLayout(), null, false);
    }

    public abstract int bindLayout();

    /**
     * Binds the views; called once the window exists.
     */
    public abstract void startAction();

    public View getView() {
        return view;
    }

    void setListener(PopUpWindowUtil.OnWindowClickListener<T> listener) {
        this.listener = listener;
    }

    public PopUpWindowUtil.OnWindowClickListener<T> getListener() {
        return listener;
    }
}
