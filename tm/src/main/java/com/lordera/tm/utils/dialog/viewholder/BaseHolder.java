package com.lordera.tm.utils.dialog.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lordera.tm.utils.dialog.PopWindowUtil;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Content of a window shown through PopWindowUtil: its layout (bindLayout, or the one passed in),
 * bound with ButterKnife when the window is created, the data it shows, and the listener its
 * buttons report to with a value of type T.
 */
public abstract class BaseHolder<T> {
    private final Context context;
    private final Map<String, Object> data;
    private final int layoutId;
    private View root;
    private PopWindowUtil.OnWindowClickListener<T> listener;

    public BaseHolder(Context context) {
        this(context, new HashMap<String, Object>());
    }

    public BaseHolder(Context context, Map<String, Object> data) {
        this(context, data, 0);
    }

    /**
     * @param layoutId the layout to show instead of bindLayout()'s
     */
    public BaseHolder(Context context, Map<String, Object> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract int bindLayout();

    /**
     * Fills the views; runs once the window is created and the views are bound.
     */
    public abstract void startAction();

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * The layout's root view, inflated and bound on first use.
     */
    public View getRoot() {
        if (root == null) {
            root = LayoutInflater.from(context).inflate(layoutId != 0 ? layoutId : bindLayout(), null);
            ButterKnife.bind(this, root);
        }
        return root;
    }

    public PopWindowUtil.OnWindowClickListener<T> getListener() {
        return listener;
    }

    public void setListener(PopWindowUtil.OnWindowClickListener<T> listener) {
        this.listener = listener;
    }
}
