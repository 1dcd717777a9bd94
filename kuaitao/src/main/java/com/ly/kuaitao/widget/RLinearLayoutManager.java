package com.ly.kuaitao.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the related-videos list on the video detail screen.
 */
public class RLinearLayoutManager extends LinearLayoutManager {

    public RLinearLayoutManager(Context context) {
        super(context);
    }
}
