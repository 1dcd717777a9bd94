package com.ly.kuaitao.view.adapter.game;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the views of destroyed pages by view type until a new page of that type asks for one.
 */
class RecycleBin {

    private SparseArray<List<View>> scrapViews = new SparseArray<>();

    void setViewTypeCount(int viewTypeCount) {
        scrapViews = new SparseArray<>(viewTypeCount);
    }

    View getScrapView(int position, int viewType) {
        List<View> views = scrapViews.get(viewType);
        if (views == null || views.isEmpty()) {
            return null;
        }
        return views.remove(views.size() - 1);
    }

    void addScrapView(View view, int position, int viewType) {
        List<View> views = scrapViews.get(viewType);
        if (views == null) {
            views = new ArrayList<>();
            scrapViews.put(viewType, views);
        }
        views.add(view);
    }

    void clear() {
        scrapViews.clear();
    }
}
