/*
 * Sends feedback text with an optional contact to the feedback endpoint, and closes the screen
 * only when the server answers with code 0. The submit button checks the trimmed text first, so
 * blank input never reaches the network. Every failure, whether a network error, a null response
 * or a nonzero code, only shows a toast and leaves the screen open with the typed text, so the
 * user can press submit again.
 */
package com.lordera.tm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.lordera.tm.R;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.listener.MOnClickListener;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import android.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 意见反馈: sends the text and an optional contact to user/feedback and closes on success.
 */
public class FeedBackActivity extends BaseActivity {
    private static final String TAG = "FeedBackActivity";

    private EditText etContent;
    private EditText etContact;

    @Override
    protected int bindLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etContent = findViewById(R.id.et_feedback_content);
        etContact = findViewById(R.id.et_feedback_contact);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        // Trimming first means input made only of spaces or newlines counts as empty and is
        // refused here.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // The contact key is always sent, as an empty string when the field was left blank.
        map.put("contact", etContact.getText().toString().trim());
        ApiService.getInstance(getApplicationContext()).apiInterface.feedback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parse error gets a generic retry toast; the server's own
                        // message is not available on this path.
                        LogUtil.e(TAG, e);
                        ToastUtils.showShort("提交失败，请稍后再试");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only code 0 closes the screen; any other code shows the server's info
                        // text, and a null response shows the generic failure text.
                        if (response != null && response.code == 0) {
                            ToastUtils.showShort("提交成功，感谢您的反馈");
                            finish();
                        } else {
                            ToastUtils.showShort(response == null ? "提交失败，请稍后再试" : response.info);
                        }
                    }
                });
    }

    @Override
    public String setTitle() {
        return null;
    }
}
