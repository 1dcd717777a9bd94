/*
 * Lets the user pick game categories from a three-column grid of nine names and icons and keeps
 * the picked names in a list. Confirm requires at least one pick, shows a popup, records one
 * analytics event per picked name, then calls the callback. Skip calls the same callback without
 * checking or recording anything.
 */
package com.ly.kuaitao.view.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ly.kuaitao.R;
import com.ly.kuaitao.util.DisplayUtils;
import com.ly.kuaitao.util.EventKeyUtils;
import com.ly.kuaitao.util.ToastUtils;
import com.ly.kuaitao.view.adapter.WelcomeChooseAdapter;
import com.ly.kuaitao.widget.GridSpacingItemDecoration;
import com.ly.kuaitao.widget.PopupDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WelcomeChooseFragment extends BaseFragment {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private List<String> mSelectedTypes = new ArrayList<>();
    /**
     * Parallel to mTypeIcons: grid position i uses entry i of both arrays.
     */
    private String[] mTypeNames = {"消除类", "音乐类","角色类","经营类","棋牌类","益智类","答题类","放置类","休闲类"};
    private int[] mTypeIcons = {R.mipmap.img_choose_01,R.mipmap.img_choose_02,R.mipmap.img_choose_03, R.mipmap.img_choose_04,R.mipmap.img_choose_05,
            R.mipmap.img_choose_06, R.mipmap.img_choose_07,R.mipmap.img_choose_08,R.mipmap.img_choose_09};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welcome_choose;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        WelcomeChooseAdapter welcomeChooseAdapter = new WelcomeChooseAdapter(context, mTypeNames, mTypeIcons);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Spacing between cells is 10% of the screen width.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3,
                (int) (DisplayUtils.getScreenWidth(context)*0.1f), false));
        mRecyclerView.setAdapter(welcomeChooseAdapter);
        welcomeChooseAdapter.setOnItemClickListener((select, position) -> toggleType(select, position));
    }

    @Override
    public void initListener() {

    }

    /**
     * select false adds the name and true removes it; the list is plain, so adding the same name
     * twice would keep two copies.
     */
    private void toggleType(boolean select, int position) {

        if (!select) {
            mSelectedTypes.add(mTypeNames[position]);
        } else {
            mSelectedTypes.remove(mTypeNames[position]);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void click() {
        // With nothing picked, a toast is shown and nothing else happens.
        if (mSelectedTypes.size() <= 0) {
            ToastUtils.show("请至少选择一个类型");
            return;
        }
        PopupDialog dialog = PopupDialog.create(context, 0);
        dialog.setGravity(Gravity.CENTER, 0, 0);
        dialog.show();
        for (int i = 0; i < mSelectedTypes.size(); i++) {
            MobclickAgent.onEvent(context, EventKeyUtils.getEventKey(mSelectedTypes.get(i)));
        }

        if (mCallback != null) mCallback.onClick();
    }

    /**
     * Set through setCallback; both buttons check it for null before calling it.
     */
    public ClickCallback mCallback;

    @OnClick(R.id.tv_jump)
    public void jumpMain() {
        if (mCallback != null) mCallback.onClick();
    }

    public interface ClickCallback{
        void onClick();
    }

    public void setCallback(WelcomeChooseFragment.ClickCallback mCallback) {
        this.mCallback = mCallback;
    }
}
