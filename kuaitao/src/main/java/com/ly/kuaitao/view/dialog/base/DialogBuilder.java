/*
 * Collects the two cancel flags, then build attaches the callback to the holder and creates the
 * dialog around it. Both flags default to true, and the setters return the builder so calls chain.
 * One builder can build several dialogs, each taking the flags set at that time.
 */
package com.ly.kuaitao.view.dialog.base;

import android.app.Activity;

/**
 * Builds a CustomDialog from a holder and the callback that receives the holder's answer.
 */
public class DialogBuilder {

    private final Activity activity;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public <T> CustomDialog build(CustomDialog.Holder<T> holder, CustomDialog.ResultCallback<T> callback) {
        // A null callback makes deliver close the dialog on every answer.
        holder.callback = callback;
        CustomDialog dialog = new CustomDialog(activity, holder);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
