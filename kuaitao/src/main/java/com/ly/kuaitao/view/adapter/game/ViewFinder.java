package com.ly.kuaitao.view.adapter.game;

import android.view.View;

/**
 * Looks a child view up by id in a page view.
 */
public class ViewFinder {

    public static View find(View parent, int id) {
        return parent.findViewById(id);
    }
}
