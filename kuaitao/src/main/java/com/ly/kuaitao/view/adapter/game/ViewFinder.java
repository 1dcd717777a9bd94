package com.ly.kuaitao.view.adapter.game;

import android.view.View;

/**
 * Finds a child view of a page by id.
 */
public class ViewFinder {

    public static View find(View parent, int id) {
        return parent.findViewById(id);
    }
}
