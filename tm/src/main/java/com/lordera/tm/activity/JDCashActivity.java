/*
 * Runs a cash-out to a JD account in steps that must succeed in order: a local check of the mobile
 * number, then a partner lookup that must return code 0 with data, then the server's cash
 * application. Only an accepted application triggers the partner report, saves the number and
 * opens the result screen. The partner's user data from the lookup is carried into cashApply so
 * that the report can use it. Each failing step ends with a toast and leaves the form open, so the
 * user can retry.
 */
package com.lordera.tm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.lordera.tm.R;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.listener.MOnClickListener;
import com.lordera.tm.request.CashRequest;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.CashResponse;
import com.lordera.tm.response.JDResponse;
import com.lordera.tm.utils.GsonUtils;
import com.lordera.tm.utils.JDZFApiUtil;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ¥5元提现 to a JD account: takes the mobile number, asks the partner whether it is a new user
 * (JDZFApiUtil), applies for goods 1 (my/cashApply), reports the user to the partner, keeps the
 * number in SP_CASH_MOBILE and shows the application's state (JDCashResultActivity). A refusal
 * shows the partner's or the server's reason.
 */
public class JDCashActivity extends BaseActivity {
    private static final String TAG = "JDCashActivity";
    /**
     * Sent as goods_id in the cash request to pick this offer on the server.
     */
    private static final int GOODS_ID_JD = 1;

    private EditText etMobile;

    @Override
    protected int bindLayout() {
        return R.layout.activity_jd_cash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etMobile = findViewById(R.id.et_jd_cash_mobile);
        findViewById(R.id.btn_jd_cash_submit).setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                apply();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
    }

    private void apply() {
        final String mobile = etMobile.getText().toString().trim();
        // Accepts exactly 11 digits starting with 1, after trimming: "13812345678" passes, while
        // "+8613812345678" and a 10-digit number are refused before any request is made.
        if (!mobile.matches("1\\d{10}")) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        // the offer is for the partner's new users only
        JDZFApiUtil.isNewUser(getApplicationContext(), mobile, result -> {
            // A null parse result, a nonzero code or missing data all stop the flow here; the
            // toast shows the partner's msg when a reply was parsed, otherwise a fixed retry
            // message.
            JDResponse query = GsonUtils.convertObj(result, JDResponse.class);
            if (query == null || query.getCode() != 0 || query.getData() == null) {
                ToastUtils.showShort(query == null ? "提现失败，请稍后再试" : query.getMsg());
                return;
            }
            cashApply(mobile, query.getData());
        });
    }

    private void cashApply(final String mobile, final JDResponse.DataBean partnerUser) {
        CashRequest request = new CashRequest();
        request.setGoods_id(GOODS_ID_JD);
        request.setMobile(mobile);
        // The application runs on an io thread, and its answer is observed on the main thread,
        // because it toasts and starts an activity.
        ApiService.getInstance(getApplicationContext()).apiInterface.cashApply(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<CashResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e);
                        ToastUtils.showShort("提现失败，请稍后再试");
                    }

                    @Override
                    public void onNext(BaseResponse<CashResponse> response) {
                        // A refusal or an empty answer stops before the partner report, so the
                        // partner is told only about users whose application the server accepted.
                        if (response == null || response.code != 0) {
                            ToastUtils.showShort(response == null ? "提现失败，请稍后再试" : response.info);
                            return;
                        }
                        // tells the partner the app brought this user
                        JDZFApiUtil.report(getApplicationContext(), partnerUser, result -> LogUtil.i(TAG, "report " + result));
                        // The number is stored only after a successful application.
                        SharedPreferencesUtil.saveData(getApplicationContext(), "SP_CASH_MOBILE", mobile);
                        Intent intent = new Intent(JDCashActivity.this, JDCashResultActivity.class);
                        intent.putExtra("mobile", mobile);
                        startActivity(intent);
                        // Finishing here means pressing back on the result screen does not return
                        // to the filled-in form.
                        finish();
                    }
                });
    }

    @Override
    public String setTitle() {
        return null;
    }
}
