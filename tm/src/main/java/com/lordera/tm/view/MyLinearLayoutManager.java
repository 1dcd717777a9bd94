/*
 * Adds nothing to LinearLayoutManager: the constructor passes orientation and reverse layout
 * straight through.
 */
package com.lordera.tm.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The video feed's layout manager.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
