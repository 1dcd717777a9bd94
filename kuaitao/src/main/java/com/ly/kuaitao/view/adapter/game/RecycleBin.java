package com.ly.kuaitao.view.adapter.game;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Views that left the pager, kept per view type for reuse by RecyclingPagerAdapter. getScrapView
 * prefers the view that last showed the same position, else any view of the type, else null.
 */
class RecycleBin {

    private List<SparseArray<View>> scrapViews = new ArrayList<>();

    void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        scrapViews = new ArrayList<>();
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews.add(new SparseArray<View>());
        }
    }

    View getScrapView(int position, int viewType) {
        if (viewType < 0 || viewType >= scrapViews.size()) {
            return null;
        }
        SparseArray<View> views = scrapViews.get(viewType);
        if (views.size() == 0) {
            return null;
        }
        int index = views.indexOfKey(position);
        if (index < 0) {
            index = views.size() - 1;
        }
        View view = views.valueAt(index);
        views.removeAt(index);
        return view;
    }

    void addScrapView(View view, int position, int viewType) {
        if (viewType >= 0 && viewType < scrapViews.size()) {
            scrapViews.get(viewType).put(position, view);
        }
    }

    void clear() {
        for (SparseArray<View> views : scrapViews) {
            views.clear();
        }
    }
}
