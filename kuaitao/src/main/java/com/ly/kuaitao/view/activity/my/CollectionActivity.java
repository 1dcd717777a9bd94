/*
 * Screen titled "My likes" that places a ShortCollectionFragment into the fl_collection container
 * during initView and loads no data itself.
 */
package com.ly.kuaitao.view.activity.my;

import com.ly.kuaitao.R;
import com.ly.kuaitao.view.activity.BaseActivity;
import com.ly.kuaitao.view.fragment.my.ShortCollectionFragment;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity {

    @Override
    public void initView() {
        // replace rather than add, so any fragment already in the container is swapped out instead
        // of stacked.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_collection, new ShortCollectionFragment())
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
        return "我的喜欢";
    }

}
