/*
 * Collects a real name, an Alipay account and an ID number, checks them locally, and posts them to
 * the bind endpoint. initData fills the fields from the launching intent and shows the ID with its
 * last four characters masked. onClick throttles taps and calls bindalipay, which validates the
 * input, shows the loading window from BaseActivity and sends the request off the main thread. The
 * flag is_id_change decides whether the typed ID or the unmasked one from the intent is sent and
 * returned. On a zero response code the bound values go back to the caller through the result
 * intent and the screen closes.
 */
package com.ly.gamecash;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlipayAccountActivity extends BaseActivity implements View.OnClickListener {


    private EditText etGamecashCashinfoName;
    private EditText etGamecashCashinfoAlipay;
    private EditText etGamecashCashinfoIdnum;
    private TextView btnGamecashCashinfoConfirm;

    /**
     * Values from the launching intent; id_card holds the masked form shown on screen, while the
     * full number is kept in real_id_card.
     */
    private String real_name;
    private String account;
    private String id_card;
    /**
     * Sign comes from the intent and is sent back unchanged as the "sign" request parameter.
     */
    private String sign;
    private int from;

    @Override
    public int getLayout() {
        return R.layout.gamecash_layout_cashinfo_new;
    }

    @Override
    public void initView() {
        EventUtil.onEvent("txsmrz");
        etGamecashCashinfoName = (EditText) findViewById(R.id.et_gamecash_cashinfo_new_name);
        etGamecashCashinfoAlipay = (EditText) findViewById(R.id.et_gamecash_cashinfo_new_alipay);
        etGamecashCashinfoIdnum = (EditText) findViewById(R.id.et_gamecash_cashinfo_new_idnum);
        btnGamecashCashinfoConfirm = (TextView) findViewById(R.id.btn_gamecash_cashinfo_new_confirm);
        btnGamecashCashinfoConfirm.setOnClickListener(this);

    }

    @Override
    public void initData() {
        real_name = getIntent().getStringExtra("real_name");
        account = getIntent().getStringExtra("account");
        real_id_card = getIntent().getStringExtra("id_card");
        if (!TextUtils.isEmpty(real_id_card)) {
            // Keeps all but the last four characters and appends four asterisks, so an
            // 18-character number shows its first 14 characters followed by ****.
            id_card = real_id_card.substring(0, real_id_card.length() - 4) + "****";
        } else {
            id_card = "";
        }
        // The ID text is set before the watcher below is attached, so this programmatic fill does
        // not raise is_id_change; only a later edit does.
        etGamecashCashinfoIdnum.setText(id_card);
        sign = getIntent().getStringExtra("sign");
        if (!TextUtils.isEmpty(real_name)) {
            etGamecashCashinfoName.setText(real_name);
        }
        if (!TextUtils.isEmpty(account)) {
            etGamecashCashinfoAlipay.setText(account);
        }
        etGamecashCashinfoIdnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, even one that puts back the masked text, marks the ID as changed, so
                // from then on the displayed text is what gets sent.
                is_id_change = true;
            }
        });
    }

    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first tap through.
     */
    private long clickTime;

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // Taps less than 2000 ms after the last accepted one are dropped, which keeps a double tap
        // from sending two bind requests.
        if ((time - clickTime) < 2000) {
            return;
        }
        clickTime = time;
        if (v.getId() == R.id.btn_gamecash_cashinfo_new_confirm) {
            EventUtil.onEvent("txsmbc");
            bindalipay();
        }
    }

    /**
     * False until the ID field is edited; it is read both when building the request and when
     * building the result intent.
     */
    private boolean is_id_change;
    private String real_id_card;

    private void bindalipay() {
        final String b_name = etGamecashCashinfoName.getText().toString().trim();
        final String b_ali = etGamecashCashinfoAlipay.getText().toString().trim();
        final String b_id = etGamecashCashinfoIdnum.getText().toString().trim();
        if (TextUtils.isEmpty(b_name)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(b_ali)) {
            Toast.makeText(this, "支付宝账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(b_id)) {
            Toast.makeText(this, "身份证不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only 15- or 18-character IDs pass; their content is not checked here beyond the age step
        // below.
        if (b_id.length() != 18 && b_id.length() != 15) {
            Toast.makeText(this, "您输入的身份证号格式有误", Toast.LENGTH_SHORT).show();
            return;
        }
        int minAge = 16;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        String nowYearMonth = sdf.format(System.currentTimeMillis());
        // Only 18-character IDs get the age check; 15-character ones go straight to the request.
        if (b_id.length() == 18) {
            // birth year and month (yyyyMM) of an 18-digit ID number
            String birthYearMonthText = b_id.substring(6, 12);
            int birthYearMonth;
            try {
                birthYearMonth = Integer.parseInt(birthYearMonthText);
                // Both yyyyMM values are divided by 100, so the test is on their difference over
                // 100: a gap of 1599 (16 years less one month) gives 15.99 and is rejected, while
                // a gap of 1600 gives 16.0 and passes.
                if ((Integer.parseInt(nowYearMonth) / 100.0f) - (birthYearMonth / 100.0f) < minAge) {
                    Toast.makeText(this, "未满" + minAge + "周岁，请修改", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(this, "您输入的身份证号格式有误", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The loading window opened here is closed by onCompleted or onError.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("sign", sign);
        params.put("realName", b_name);
        params.put("account", b_ali);
        // An untouched field still holds the masked text, so the full number from the intent is
        // sent instead.
        if (is_id_change) {
            params.put("idCard", b_id);
        } else {
            params.put("idCard", real_id_card);
        }
        String content = ParamUtil.getStringParam(params);
        // The call runs on the IO scheduler and its callbacks come back on the main thread, where
        // the toasts and finish are done.
        ApiService.getInstance(getApplicationContext()).apiInterface.bindalipay(content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        dimissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dimissProgressDialog();
                        Toast.makeText(AlipayAccountActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // Code 0 is taken as success; any other code shows the server's message
                        // and leaves the screen open for another try.
                        if (entity.code == 0) {
                            EventUtil.onEvent("xinxitianxiequeren");
                            Intent intent = new Intent();
                            intent.putExtra("isChange", true);
                            intent.putExtra("real_name", b_name);
                            intent.putExtra("account", b_ali);
                            if (is_id_change) {
                                intent.putExtra("id_card", b_id);
                            } else {
                                intent.putExtra("id_card", real_id_card);
                            }
                            // The caller receives result code 0 with isChange set and the values
                            // that were bound, using the same ID choice as the request.
                            setResult(0, intent);
                            finish();
                        } else {
                            Toast.makeText(AlipayAccountActivity.this, entity.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
