/*
 * Wires three settings entries in a SettingFragment layout to the fragment's click methods and
 * removes those listeners in unbind. No fragment fields are assigned. The binding keeps the three
 * views itself so unbind can detach them, and unbind may run only once.
 */
package com.lordera.tm.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View llOpinionView;

  private View rlUserAgreementView;

  private View rlPrivacyPolicyView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Each id must exist under the source view or the lookup throws, naming the method the view
    // was meant for.
    view = Utils.findRequiredView(source, R.id.ll_opinion, "method 'onLlOpinionClicked'");
    llOpinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlOpinionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "method 'onRlUserAgreementClicked'");
    rlUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlUserAgreementClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'onRlPrivacyPolicyClicked'");
    rlPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPrivacyPolicyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // There are no fragment fields to clear, so target is checked and nulled in place without a
    // local copy; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llOpinionView.setOnClickListener(null);
    llOpinionView = null;
    rlUserAgreementView.setOnClickListener(null);
    rlUserAgreementView = null;
    rlPrivacyPolicyView.setOnClickListener(null);
    rlPrivacyPolicyView = null;
  }
}
