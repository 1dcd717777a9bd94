/*
 * Lists the member's withdrawal records: initData reads the sign and Alipay fields from the
 * launching intent, and requestData fetches page 0 into CashRecordAdapter. Tapping a record opens
 * CashRecordDetailActivity with the record's fields plus the Alipay fields. A detail result
 * flagged isChange reloads the list and replaces the stored Alipay fields. finish hands an
 * isChange extra back to the caller when a detail reported a change or the screen was opened right
 * after a withdrawal, so the caller reloads its own data.
 */
package com.ly.gamecash;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.ly.gamecash.adapter.CashRecordAdapter;
import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;
import com.ly.gamecash.entity.CashRecordEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashRecordActivity extends BaseActivity implements CashRecordAdapter.OnItemClickListener {
    private static final int REQUESTCODE_RECORDDETAIL = 1000;

    RecyclerView rvGamecashCashrecordNew;

    CashRecordAdapter adapter;

    private String sign;

    /**
     * isChange holds the latest detail screen's flag and isCashFinish comes from the launching
     * intent; either one makes finish report a change.
     */
    private boolean isChange;
    private boolean isCashFinish;

    /**
     * Alipay fields received from the caller, forwarded to each detail screen and replaced when a
     * detail reports a change.
     */
    private String real_name;
    private String account;
    private String id_card;

    @Override
    public int getLayout() {
        return R.layout.gamecash_layout_cash_record_new;
    }

    @Override
    public void initView() {
        rvGamecashCashrecordNew = (RecyclerView) findViewById(R.id.rv_gamecash_cashrecord_new);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvGamecashCashrecordNew.setLayoutManager(linearLayoutManager);
        adapter = new CashRecordAdapter(getApplicationContext());
        adapter.setOnItemClickListener(this);
        rvGamecashCashrecordNew.setAdapter(adapter);
    }

    @Override
    public void initData() {
        real_name = getIntent().getStringExtra("real_name");
        account = getIntent().getStringExtra("account");
        id_card = getIntent().getStringExtra("id_card");
        isCashFinish = getIntent().getBooleanExtra("isCashFinish", false);
        sign = getIntent().getStringExtra("sign");
        requestData();
    }

    private void requestData() {
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("sign", sign);
        // The page is always 0, so every reload fetches the same first page.
        maps.put("page", "0");
        String stringParam = ParamUtil.getStringParam(maps);

        ApiService.getInstance(getApplicationContext())
                .apiInterface
                .cashoutList(stringParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<CashRecordEntity>>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is closed here on success and in onError on failure.
                        dimissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dimissProgressDialog();
                        Toast.makeText(CashRecordActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseEntity<CashRecordEntity> cashRecordEntityBaseEntity) {
                        // A non-zero code keeps the current list and shows the server's message.
                        if (cashRecordEntityBaseEntity.code == 0) {
                            List<CashRecordEntity.CashRecord> list = cashRecordEntityBaseEntity.data.getList();
                            adapter.setData(list);

                        } else {
                            Toast.makeText(CashRecordActivity.this, cashRecordEntityBaseEntity.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    @Override
    public void onItemClick(CashRecordEntity.CashRecord data) {
        EventUtil.onEvent("txjlckxq");
        Intent intent = new Intent(this, CashRecordDetailActivity.class);
        intent.putExtra("title", data.getEvent_msg());
        intent.putExtra("status", data.getStatus_msg());
        intent.putExtra("text", data.getRefuse_text());
        intent.putExtra("order_id", data.getOrder_id());
        intent.putExtra("sign", sign);
        intent.putExtra("real_name", real_name);
        intent.putExtra("account", account);
        intent.putExtra("id_card", id_card);
        startActivityForResult(intent, REQUESTCODE_RECORDDETAIL);
    }

    @Override
    public void finish() {
        // The result is set only when something changed; the calling screen ignores the result
        // code (0) and checks only the isChange extra.
        if (isChange || isCashFinish) {
            Intent intent = new Intent();
            intent.putExtra("isChange", true);
            setResult(0, intent);
        }
        // The result has to be set before super.finish for it to be delivered.
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_RECORDDETAIL && data != null) {
            // Each detail result overwrites isChange, so a later result without the flag clears an
            // earlier true.
            isChange = data.getBooleanExtra("isChange", false);
            if (isChange) {
                // Refetches the list and takes the Alipay fields the detail screen returned, so
                // later detail launches get the updated values.
                requestData();
                real_name = data.getStringExtra("real_name");
                account = data.getStringExtra("account");
                id_card = data.getStringExtra("id_card");
            }
        }
    }
}
