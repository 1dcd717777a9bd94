/*
 * Shows a settings screen by placing a `SettingFragment` in the `fl_content` container.
 * `onImItemBackClicked` is called from the back view's click listener and behaves like the system
 * back button.
 */
package com.lordera.tm.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.lordera.tm.R;
import com.lordera.tm.fragment.SettingFragment;
import com.lordera.tm.utils.ScreenUtil;

/**
 * @describe 设置activity
 **/

public class SettingActivity extends BaseActivity{

    LinearLayout llContent;

    @Override
    protected void startAction(Bundle bundle) {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ScreenUtil.setStatusBarColor(this,false);
        // On recreation the fragment manager restores the existing fragment. Adding one only when
        // there is no saved state avoids stacking a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_content, new SettingFragment());
            transaction.commit();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public String setTitle() {
        return null;
    }

    /**
     * Called by the binding's debounced click listener on the back view.
     */
    public void onImItemBackClicked() {
        onBackPressed();
    }
}
