package com.lordera.tm.listener;

import android.view.View;

/**
 * A MOnClickListener under the name the video tab uses: a second click within a second is dropped.
 */
public abstract class NoDoubleClickListener extends MOnClickListener {

    @Override
    public void onViewClick(View v) {
        onNoDoubleClick(v);
    }

    public abstract void onNoDoubleClick(View view);
}
