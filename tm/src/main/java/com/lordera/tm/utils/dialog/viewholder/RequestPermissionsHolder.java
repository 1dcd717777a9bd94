/*
 * Shows the permission request layout and, once startAction runs, turns a tap on the confirm view
 * into a true result for the listener.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lordera.tm.R;
import com.lordera.tm.listener.MOnClickListener;

public class RequestPermissionsHolder extends BaseHolder<Boolean> {

    TextView btnConfirm;

    public RequestPermissionsHolder(Context context) {
        super(context);
    }


    @Override
    public void startAction() {
        btnConfirm.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The listener may be unset, in which case the tap does nothing.
                if (getListener() != null) {
                    getListener().onClick(true);
                }
            }
        });

    }


    @Override
    public int bindLayout() {
        return R.layout.popupwindow_request_permissions;
    }
}
