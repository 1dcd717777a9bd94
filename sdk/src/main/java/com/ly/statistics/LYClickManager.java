package com.ly.statistics;

import android.content.Context;

import com.ly.statistics.presenter.ClickPresenter;

/**
 * 点击统计入口
 */
public class LYClickManager {

    private static ClickPresenter mPresenter;

    /**
     * Starts the statistics once; later calls are ignored.
     */
    public static synchronized void init(Context context, String bundleId, String channel) {
        if (mPresenter == null) {
            mPresenter = new ClickPresenter();
            mPresenter.init(context, bundleId, channel);
        }
    }

    /**
     * Events recorded before init are dropped.
     */
    public static synchronized void onEvent(String key) {
        if (mPresenter != null) {
            mPresenter.onEvent(key);
        }
    }
}
