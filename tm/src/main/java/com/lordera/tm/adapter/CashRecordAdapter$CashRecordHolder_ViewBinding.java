/*
 * Binds the five TextView fields of a cash-record row holder to views found by id in the row, and
 * clears them again on unbind. The constructor looks up each required view in the source view and
 * stores it on the holder. unbind drops the holder reference and nulls the same fields.
 */
package com.lordera.tm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class CashRecordAdapter$CashRecordHolder_ViewBinding implements Unbinder {
  private CashRecordAdapter.CashRecordHolder target;

  @UiThread
  public CashRecordAdapter$CashRecordHolder_ViewBinding(CashRecordAdapter.CashRecordHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a TextView with the given id, or the binding fails, naming the field
    // in the error text.
    target.tvCashRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_cash_record_time, "field 'tvCashRecordTime'", TextView.class);
    target.tvCashRecordStatus = Utils.findRequiredViewAsType(source, R.id.tv_cash_record_status, "field 'tvCashRecordStatus'", TextView.class);
    target.tvCashRecordType = Utils.findRequiredViewAsType(source, R.id.tv_cash_record_type, "field 'tvCashRecordType'", TextView.class);
    target.tvCashRecordMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_record_money, "field 'tvCashRecordMoney'", TextView.class);
    target.tvCashRecordTimemoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_record_timemoney, "field 'tvCashRecordTimemoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashRecordAdapter.CashRecordHolder target = this.target;
    // A second unbind call ends here with an exception, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind sees the null and stops.
    this.target = null;

    target.tvCashRecordTime = null;
    target.tvCashRecordStatus = null;
    target.tvCashRecordType = null;
    target.tvCashRecordMoney = null;
    target.tvCashRecordTimemoney = null;
  }
}
