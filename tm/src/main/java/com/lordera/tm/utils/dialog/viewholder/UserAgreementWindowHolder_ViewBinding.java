/*
 * Fills the four TextView fields of a UserAgreementWindowHolder from an inflated view and clears
 * them again on unbind. The holder's fields stay null until this constructor runs.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class UserAgreementWindowHolder_ViewBinding implements Unbinder {
    private UserAgreementWindowHolder target;

    public UserAgreementWindowHolder_ViewBinding(UserAgreementWindowHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the layout lacks the id
        // or the view is not a TextView.
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
        target.tvWindowAgreement = Utils.findRequiredViewAsType(source, R.id.tv_window_agreement, "field 'tvWindowAgreement'", TextView.class);
        target.btnWondowAgreement = Utils.findRequiredViewAsType(source, R.id.btn_wondow_agreement, "field 'btnWondowAgreement'", TextView.class);
        target.btnWondowDisagree = Utils.findRequiredViewAsType(source, R.id.btn_wondow_disagree, "field 'btnWondowDisagree'", TextView.class);
    }

    @Override
    public void unbind() {
        UserAgreementWindowHolder target = this.target;
        // The first unbind sets target to null, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv5 = null;
        target.tvWindowAgreement = null;
        target.btnWondowAgreement = null;
        target.btnWondowDisagree = null;
    }
}
