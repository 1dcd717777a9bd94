/*
 * Builds a two-button message view from a layout the caller chooses. The message and the two
 * button labels come from the params map, and the cancel and confirm buttons pass false and true
 * to deliver. The layout must contain tv_content, tv_cancel and tv_confirm.
 */
package com.ly.kuaitao.view.dialog.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ly.kuaitao.R;
import com.ly.kuaitao.view.dialog.base.CustomDialog;

import java.util.Map;

/**
 * A message with two buttons in the given layout. params holds the texts under "content",
 * "cancel_text" and "confirm_text"; confirm answers true, cancel false.
 */
public class DefaultWindowHolder extends CustomDialog.Holder<Boolean> {

    private final Map<String, String> params;
    private final int layoutRes;

    public DefaultWindowHolder(Activity activity, Map<String, String> params, int layoutRes) {
        super(activity);
        this.params = params;
        this.layoutRes = layoutRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The layout is inflated with a null parent, so the root's XML layout attributes are not
        // resolved against a parent here.
        View view = inflater.inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText(params.get("content"));
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        // params.get returns null for a key the caller did not supply.
        cancel.setText(params.get("cancel_text"));
        confirm.setText(params.get("confirm_text"));
        cancel.setOnClickListener(v -> deliver(false));
        confirm.setOnClickListener(v -> deliver(true));
        return view;
    }
}
