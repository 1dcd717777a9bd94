/*
 * Displays a record's title, status and text taken from intent extras and offers two actions on
 * it. The edit button opens AlipayAccountActivity for a result, passing the current account fields
 * and sign. The recommit button asks for confirmation in a popup, then posts sign and order id to
 * the restored endpoint. A reported change from either path sets isChange, and finish() then hands
 * real_name, account and id_card back to the caller. initData writes to the views that initView
 * looks up, so initView must run first.
 */
package com.ly.gamecash;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;
import com.ly.gamecash.util.window.CommitToastWindowHolder;
import com.ly.gamecash.util.window.PopUpWindowUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvGamecashCashrecordDetailTitle;
    private TextView tvGamecashCashrecordDetailStatus;
    private TextView tvGamecashCashrecordDetailText;
    private TextView btnTvGamecashCashrecordDetailEdit;
    private TextView btnTvGamecashCashrecordDetailRecommit;

    private String title;
    private String status;
    private String text;
    private String order_id;
    private String real_name;
    private String account;
    private String id_card;

    private String sign;

    /**
     * Set by a successful recommit or by the edit screen's reply; finish() returns result data
     * only while it is true.
     */
    private boolean isChange;

    /**
     * Matched in onActivityResult so that only the edit screen's reply updates the account fields.
     */
    private final static int REQUESTCODE_ALIPAYACCOUNT = 1000;

    @Override
    public int getLayout() {
        return R.layout.gamecash_layout_cash_record_detail_new;
    }

    @Override
    public void initView() {
        tvGamecashCashrecordDetailTitle = (TextView) findViewById(R.id.tv_gamecash_cashrecord_detail_title);
        tvGamecashCashrecordDetailStatus = (TextView) findViewById(R.id.tv_gamecash_cashrecord_detail_status);
        tvGamecashCashrecordDetailText = (TextView) findViewById(R.id.tv_gamecash_cashrecord_detail_text);
        btnTvGamecashCashrecordDetailEdit = (TextView) findViewById(R.id.btn_tv_gamecash_cashrecord_detail_edit);
        btnTvGamecashCashrecordDetailRecommit = (TextView) findViewById(R.id.btn_tv_gamecash_cashrecord_detail_recommit);
        btnTvGamecashCashrecordDetailEdit.setOnClickListener(this);
        btnTvGamecashCashrecordDetailRecommit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        status = getIntent().getStringExtra("status");
        text = getIntent().getStringExtra("text");
        order_id = getIntent().getStringExtra("order_id");
        real_name = getIntent().getStringExtra("real_name");
        account = getIntent().getStringExtra("account");
        id_card = getIntent().getStringExtra("id_card");
        sign = getIntent().getStringExtra("sign");
        tvGamecashCashrecordDetailTitle.setText(title);
        tvGamecashCashrecordDetailStatus.setText(status);
        tvGamecashCashrecordDetailText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the clicked view's id selects the action.
        if (v.getId() == R.id.btn_tv_gamecash_cashrecord_detail_edit) {
            Intent alipay = new Intent(CashRecordDetailActivity.this,AlipayAccountActivity.class);
            alipay.putExtra("real_name",real_name);
            alipay.putExtra("account",account);
            alipay.putExtra("id_card",id_card);
            alipay.putExtra("sign",sign);
            // The reply, possibly carrying updated account fields, comes back through
            // onActivityResult with this request code.
            startActivityForResult(alipay,REQUESTCODE_ALIPAYACCOUNT);
        }else if (v.getId() == R.id.btn_tv_gamecash_cashrecord_detail_recommit) {
            EventUtil.onEvent("txddxxct");
            PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(CashRecordDetailActivity.this)
                    .setHasOpenAnim(false)
                    .setCancelable(false)
                    .create(new CommitToastWindowHolder(getApplicationContext()), new PopUpWindowUtil.OnWindowClickListener<Boolean>() {
                        @Override
                        public boolean onClick(Boolean isConfrim) {
                            // isConfrim is a boxed Boolean, so null is checked before unboxing;
                            // null or false closes the prompt without resubmitting.
                            if (isConfrim != null && isConfrim) {
                                EventUtil.onEvent("txcttcqr");
                                recommit();
                            }
                            return true;
                        }
                    });
            PopUpWindowUtil.getInstance().insertPop(window,false);
        }
    }

    /**
     * Shows a progress dialog, then packs sign and orderId into a map that ParamUtil turns into
     * the single string argument of the restored call.
     */
    private void recommit () {
        showProgressDialog();
        Map<String,String> params = new HashMap<>();
        params.put("sign",sign);
        params.put("orderId",order_id);
        String p = ParamUtil.getStringParam(params);
        // The request runs on the io scheduler so the network call stays off the UI thread, and
        // callbacks are delivered on the main thread because they touch dialogs, Toasts and
        // finish().
        ApiService.getInstance(getApplicationContext()).apiInterface.restored(p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    // The progress dialog shown in recommit() is dismissed here, once the stream
                    // completes or fails.
                    @Override
                    public void onCompleted() {
                        dimissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dimissProgressDialog();
                        Toast.makeText(CashRecordDetailActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Only code 0 marks the order as resubmitted and closes the screen; any
                        // other code leaves it open, and onCompleted still dismisses the dialog.
                        if (baseEntity.code == 0) {
                            isChange = true;
                            finish();
                        }
                    }
                });
    }

    @Override
    public void finish() {
        // Without a change no result intent is set, so the caller receives no isChange extra.
        if (isChange) {
            Intent intent = new Intent();
            intent.putExtra("isChange",true);
            intent.putExtra("real_name",real_name);
            intent.putExtra("account",account);
            intent.putExtra("id_card",id_card);
            // Result code 0 is used, so a caller has to read the isChange extra rather than rely
            // on the code.
            setResult(0,intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the edit screen closes without setting a result, which would make the
        // extra reads fail.
        if (requestCode == REQUESTCODE_ALIPAYACCOUNT && data != null) {
            // This overwrites isChange, so a reply whose flag is false or absent clears any
            // earlier change.
            isChange = data.getBooleanExtra("isChange",false);
            // The fields are replaced only on a reported change, and the new values then go into
            // the next edit launch and into finish()'s result.
            if (isChange) {
                real_name = data.getStringExtra("real_name");
                account = data.getStringExtra("account");
                id_card = data.getStringExtra("id_card");
            }
        }
    }
}
