/*
 * Holds the disagreement layout, whose two buttons report through the inherited listener.
 * startAction sends false for the disagree button and true for the agree button, and does nothing
 * while no listener is set. bindLayout returns the layout id.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lordera.tm.R;
import com.lordera.tm.listener.MOnClickListener;

public class UserDisAgreementWindowHolder extends BaseHolder<Boolean> {
    @BindView(R.id.btn_wondow_disagree)
    TextView                       btnWondowDisagree;
    @BindView(R.id.btn_wondow_agreement)
    TextView btnWondowAgreement;

    public UserDisAgreementWindowHolder(Context context) {
        super(context);
    }
    @Override
    public void startAction() {

        btnWondowDisagree.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // startAction must run after the view fields are bound, or these
                // setOnClickListener calls reach null fields.
                if (getListener() != null) {
                    getListener().onClick(false);
                }
            }
        });

        btnWondowAgreement.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (getListener() != null) {
                    getListener().onClick(true);
                }
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.popupwindow_disagreement;
    }
}
