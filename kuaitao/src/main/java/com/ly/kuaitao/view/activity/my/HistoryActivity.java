/*
 * Screen titled "Watch history" that reuses the collection layout and places a
 * ShortHistoryFragment into its fl_collection container.
 */
package com.ly.kuaitao.view.activity.my;

import com.ly.kuaitao.R;
import com.ly.kuaitao.view.activity.BaseActivity;
import com.ly.kuaitao.view.fragment.my.ShortHistoryFragment;

/**
 * HistoryActivity
 */
public class HistoryActivity extends BaseActivity {

    @Override
    public void initView() {
        // The container id comes from activity_collection, the layout returned by getLayoutId.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_collection, new ShortHistoryFragment())
                .commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public String getTitleText() {
        return "观看历史";
    }

}
