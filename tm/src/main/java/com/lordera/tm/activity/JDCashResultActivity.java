/*
 * Shows the mobile number passed as the "mobile" intent extra, then fetches the cash-out log off
 * the main thread and shows the status of the first record with goods id 1. The initView method
 * assigns tvStatus, and the callback set up in initData writes to that same field, on the main
 * thread.
 */
package com.lordera.tm.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lordera.tm.R;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.CashRecordResponse;
import com.lordera.tm.utils.LogUtil;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The state of the JD cash-out (goods 1) made for the "mobile" extra, from the latest record of
 * my/cashOutLog.
 */
public class JDCashResultActivity extends BaseActivity {
    private static final String TAG = "JDCashResultActivity";
    /**
     * Record states as CashRecordAdapter names them
     */
    private static final String[] STATUS = {"发奖中", "发奖成功", "发奖失败", "核销成功", "核销失败", "奖励过期", "首登成功"};

    /**
     * Holds either a STATUS label, an empty string, or one of the failure or no-record messages.
     */
    private TextView tvStatus;

    @Override
    protected int bindLayout() {
        return R.layout.activity_jd_cash_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tvMobile = findViewById(R.id.tv_jd_cash_result_mobile);
        tvStatus = findViewById(R.id.tv_jd_cash_result_status);
        tvMobile.setText("提现手机号：" + getIntent().getStringExtra("mobile"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ApiService.getInstance(getApplicationContext()).apiInterface.cashOutLog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<CashRecordResponse>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e);
                        // A network or parsing error shows the same text as a rejected response in
                        // onNext.
                        tvStatus.setText("查询失败，请稍后再试");
                    }

                    @Override
                    public void onNext(BaseResponse<List<CashRecordResponse>> response) {
                        // A null response, any non-zero code, or null data counts as a failed
                        // query, so an error-free but rejected reply reads the same as a network
                        // failure.
                        if (response == null || response.code != 0 || response.data == null) {
                            tvStatus.setText("查询失败，请稍后再试");
                            return;
                        }
                        // Records are scanned in the order the server returns them, and only the
                        // first goods-1 record counts. An empty list, or one with no goods-1
                        // record, ends at the no-record text.
                        for (CashRecordResponse record : response.data) {
                            if (record.getGoods_id() == 1) {
                                int status = record.getStatus();
                                // The status indexes STATUS directly. For example, 1 shows
                                // STATUS[1], while -1 or 7 shows an empty string.
                                tvStatus.setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
                                return;
                            }
                        }
                        tvStatus.setText("暂无提现记录");
                    }
                });
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
    }

    @Override
    public String setTitle() {
        return null;
    }
}
