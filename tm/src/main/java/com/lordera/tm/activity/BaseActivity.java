package com.lordera.tm.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lordera.tm.utils.dialog.PopWindowUtil;
import com.lordera.tm.utils.dialog.viewholder.LoadingWindowHolder;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds its views, then runs initView, initData and
 * startAction in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private PopWindowUtil.PopWindow loadingWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindLayout());
        ButterKnife.bind(this);
        String title = setTitle();
        if (title != null) {
            setTitle((CharSequence) title);
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
        startAction(savedInstanceState);
    }

    protected abstract int bindLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void startAction(Bundle savedInstanceState);

    /**
     * The screen's title, or null to keep the label
     */
    public abstract String setTitle();

    /**
     * Shows the loading window ahead of any window waiting.
     */
    public void showLoading() {
        if (loadingWindow != null && loadingWindow.isShowing()) {
            return;
        }
        loadingWindow = new PopWindowUtil.Builder(this)
                .setCancelable(false)
                .setCover(false)
                .setHasOpenAnim(false)
                .create(new LoadingWindowHolder(this), null);
        PopWindowUtil.getInstance().insertPop(loadingWindow, true);
    }

    public void closeLoading() {
        if (loadingWindow != null) {
            loadingWindow.close();
            loadingWindow = null;
        }
    }

    @Override
    protected void onDestroy() {
        closeLoading();
        super.onDestroy();
    }
}
