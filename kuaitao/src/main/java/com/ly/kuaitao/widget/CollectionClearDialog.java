/*
 * Shows a two-button confirmation dialog in the MyDialog style. Cancel only closes it, while
 * confirm closes it and then notifies the optional ConfirmListener. The content view must be set
 * before ButterKnife.bind, because the buttons are looked up inside the window's view tree.
 */
package com.ly.kuaitao.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ly.kuaitao.R;

public class CollectionClearDialog extends Dialog {
    private ConfirmListener listener;

    public CollectionClearDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_collection_clear);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_tv_cancel)
    public void onBtnTvCancelClicked() {
        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.btn_tv_confirm)
    public void onBtnTvConfirmClicked() {
        // Dismissing comes first, so the listener runs after the dialog has closed; with no
        // listener set, the button only closes the dialog.
        if (isShowing()) {
            dismiss();
        }

        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
