/*
 * Holder for the loading popup: it supplies only the layout id, takes no data and does nothing
 * when started.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.content.Context;

import com.lordera.tm.R;

public class LoadingWindowHolder extends BaseHolder<Void> {


    public LoadingWindowHolder(Context context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return R.layout.popupwindow_loading;
    }

    @Override
    public void startAction() {

    }
}
