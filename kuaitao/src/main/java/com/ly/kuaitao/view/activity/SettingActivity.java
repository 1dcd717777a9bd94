/*
 * Settings screen that fills its fl_content container with a MyFragment and shows a fixed title;
 * it loads no data of its own.
 */
package com.ly.kuaitao.view.activity;

import com.ly.kuaitao.R;
import com.ly.kuaitao.view.fragment.my.MyFragment;

public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new MyFragment()).commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public String getTitleText() {
        return "设置";
    }
}
