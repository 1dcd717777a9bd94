package com.ly.kuaitao.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.ly.kuaitao.R;

/**
 * A spinner in a dialog, shown while a screen waits.
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context) {
        super(context, R.style.MyDialog);
        setContentView(new ProgressBar(context));
    }
}
