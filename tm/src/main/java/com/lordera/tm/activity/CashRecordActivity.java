/*
 * Shows the user's cash-out records in a list that is fetched once, when the screen is created,
 * from the cash-out log endpoint, with an empty-state view when the list is empty or the request
 * fails. BaseActivity's onCreate calls initView before initData, so the adapter and tvEmpty exist
 * before any answer arrives. The adapter is given the same records list, so refilling that list in
 * place and notifying the adapter is enough to redraw the rows.
 */
package com.lordera.tm.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.lordera.tm.R;
import com.lordera.tm.adapter.CashRecordAdapter;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.CashRecordResponse;
import com.lordera.tm.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现记录: the user's cash-out records (my/cashOutLog), newest as the server sends them.
 */
public class CashRecordActivity extends BaseActivity {
    private static final String TAG = "CashRecordActivity";

    /**
     * Passed to the adapter once; onNext clears and refills this same list rather than assigning a
     * new one, so the adapter keeps seeing the current rows.
     */
    private final List<CashRecordResponse> records = new ArrayList<>();
    private CashRecordAdapter adapter;
    private View tvEmpty;

    @Override
    protected int bindLayout() {
        return R.layout.activity_cash_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.rv_cash_record);
        tvEmpty = findViewById(R.id.tv_cash_record_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CashRecordAdapter(this, records);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The request runs on an io thread and the callbacks run on the main thread, because they
        // touch tvEmpty and the adapter.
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
                        // A network or parse failure shows only the empty view; the list is left
                        // as it was, which is still empty on this first load.
                        tvEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(BaseResponse<List<CashRecordResponse>> response) {
                        // A null response or any nonzero code counts as a failure: it toasts the
                        // server's info, or the fixed 接口错误 text when there is no response, and
                        // returns before the list is touched.
                        if (response == null || response.code != 0) {
                            ToastUtils.showShort(response == null ? "接口错误" : response.info);
                            tvEmpty.setVisibility(View.VISIBLE);
                            return;
                        }
                        records.clear();
                        // Code 0 with null data is treated as no records, so the list ends up
                        // empty and the empty view shows.
                        if (response.data != null) {
                            records.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        // For example, three records hide the empty view, and zero records show
                        // it.
                        tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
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
