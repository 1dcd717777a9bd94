/*
 * Wires CashRuleWindowHolder to its inflated view: the constructor looks up the required views
 * under source, fills the holder's field and hooks the close button, and unbind undoes both so the
 * holder no longer refers to the views.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class CashRuleWindowHolder_ViewBinding implements Unbinder {
  private CashRuleWindowHolder target;

  /**
   * Keeps the close button so unbind can detach its click listener after the holder is released.
   */
  private View view2131230842;

  public CashRuleWindowHolder_ViewBinding(final CashRuleWindowHolder target, View source) {
    this.target = target;

    View view;
    target.tvWindowCashRule = Utils.findRequiredViewAsType(source, R.id.tv_window_cash_rule, "field 'tvWindowCashRule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_window_cash_rule_close, "method 'btnWindowCashRuleClose'");
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnWindowCashRuleClose();
      }
    });
  }

  @Override
  public void unbind() {
    CashRuleWindowHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWindowCashRule = null;

    view2131230842.setOnClickListener(null);
    view2131230842 = null;
  }
}
