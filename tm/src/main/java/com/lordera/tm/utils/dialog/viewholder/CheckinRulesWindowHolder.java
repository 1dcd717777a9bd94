/*
 * Holder for the check-in rules popup: after binding fills btnIKnow, startAction hooks that button
 * so a tap reports true to the holder's listener.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lordera.tm.R;
import com.lordera.tm.listener.MOnClickListener;

public class CheckinRulesWindowHolder extends BaseHolder<Boolean> {

    TextView btnIKnow;

    public CheckinRulesWindowHolder(Context context) {
        super(context);
    }

    @Override
    public void startAction() {
        // btnIKnow is set only by the binding constructor, so startAction must run after binding
        // or this line throws NullPointerException.
        btnIKnow.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (getListener() != null)
                    getListener().onClick(true);
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.popupwindow_checkin_rules;
    }
}
