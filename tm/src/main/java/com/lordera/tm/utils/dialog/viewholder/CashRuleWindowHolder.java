/*
 * Holder for the cash rule popup; its binding class routes the close button's click to
 * btnWindowCashRuleClose, which reports that button's id.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.content.Context;
import android.widget.TextView;

import com.lordera.tm.R;

/**
 * @Description 提现规则弹窗
 */
public class CashRuleWindowHolder extends BaseHolder<Integer> {

    TextView tvWindowCashRule;

    public CashRuleWindowHolder(Context context) {
        super(context);
    }

    @Override
    public void startAction() {
    }

    /**
     * getListener() is used here without a null check, so a listener must be set before the close
     * button can be tapped.
     */
    public void btnWindowCashRuleClose() {
        getListener().onClick(R.id.btn_window_cash_rule_close);
    }

    @Override
    public int bindLayout() {
        return R.layout.popupwindow_cash_rule;
    }
}
