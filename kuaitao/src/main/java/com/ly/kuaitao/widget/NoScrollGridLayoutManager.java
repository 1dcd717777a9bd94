/*
 * A GridLayoutManager whose canScrollVertically always returns false, so it never scrolls its
 * RecyclerView vertically.
 */
package com.ly.kuaitao.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class NoScrollGridLayoutManager extends GridLayoutManager {

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
