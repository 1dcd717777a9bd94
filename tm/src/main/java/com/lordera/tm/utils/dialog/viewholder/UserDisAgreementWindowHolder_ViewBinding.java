/*
 * Looks up the disagree and agree TextViews for a UserDisAgreementWindowHolder in the source view.
 * It fails with a message naming the field if either is missing, and nulls both fields on unbind.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class UserDisAgreementWindowHolder_ViewBinding implements Unbinder {
    private UserDisAgreementWindowHolder target;

    public UserDisAgreementWindowHolder_ViewBinding(UserDisAgreementWindowHolder target, View source) {
        this.target = target;

        target.btnWondowDisagree = Utils.findRequiredViewAsType(source, R.id.btn_wondow_disagree, "field 'btnWondowDisagree'", TextView.class);
        target.btnWondowAgreement = Utils.findRequiredViewAsType(source, R.id.btn_wondow_agreement, "field 'btnWondowAgreement'", TextView.class);
    }

    @Override
    public void unbind() {
        UserDisAgreementWindowHolder target = this.target;
        // Target is cleared before the fields, so any later unbind call throws instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnWondowDisagree = null;
        target.btnWondowAgreement = null;
    }
}
