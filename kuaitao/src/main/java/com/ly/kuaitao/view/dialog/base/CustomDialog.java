package com.ly.kuaitao.view.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.ly.kuaitao.R;

/**
 * A dialog whose content comes from a Holder. The holder hands the user's answer to the callback;
 * when the callback returns true the dialog closes.
 */
public class CustomDialog extends Dialog {

    CustomDialog(Activity activity, Holder<?> holder) {
        super(activity, R.style.MyDialog);
        holder.dialog = this;
        setContentView(holder.onCreateView(LayoutInflater.from(activity)));
    }

    public interface ResultCallback<T> {
        boolean onResult(T value);
    }

    /**
     * Content of a CustomDialog: its view, and the answer it reports through deliver.
     */
    public abstract static class Holder<T> {
        protected final Activity activity;
        private CustomDialog dialog;
        ResultCallback<T> callback;

        protected Holder(Activity activity) {
            this.activity = activity;
        }

        public abstract View onCreateView(LayoutInflater inflater);

        protected void deliver(T value) {
            if (callback == null || callback.onResult(value)) {
                dialog.dismiss();
            }
        }
    }
}
