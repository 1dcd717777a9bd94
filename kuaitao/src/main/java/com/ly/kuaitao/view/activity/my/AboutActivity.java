/*
 * Screen titled "About us" that shows the app name followed by its version name in one text view,
 * filled in by initData once tvAppName is bound.
 */
package com.ly.kuaitao.view.activity.my;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.ly.kuaitao.R;
import com.ly.kuaitao.view.activity.BaseActivity;

/**
 * AboutActvity.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_app_name)
    TextView tvAppName;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Name and version are joined with a single space.
        tvAppName.setText(AppUtils.getAppName() + " " + AppUtils.getAppVersionName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public String getTitleText() {
        return "关于我们";
    }

}
