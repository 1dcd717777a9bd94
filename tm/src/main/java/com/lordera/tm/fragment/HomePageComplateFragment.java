/*
 * Shows locally stored result items in a pull-to-refresh list, reading them from DBService for the
 * status given in the fragment arguments. initData is the single loader: onInit calls it once, and
 * after that a swipe refresh or a HomePageBus event on the main thread calls it again. Each load
 * puts a placeholder item with id -1 in front of the list before handing it to the adapter, or
 * shows the empty view when nothing is stored. The fragment registers with EventBus in onInit and
 * unregisters in onFragmentDestroyView.
 */
package com.lordera.tm.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lordera.tm.BaseApp;
import com.lordera.tm.R;
import com.lordera.tm.adapter.SearchResultItemAdapter;
import com.lordera.tm.db.DBService;
import com.lordera.tm.eventbus.HomePageBus;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageComplateFragment extends BaseTabFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "HomePageComplateFragment";
    @BindView(R.id.iv_search_result_empty)
    LinearLayout iv_search_result_empty;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_search_result_empty)
    TextView tvSearchResultEmpty;
    @BindView(R.id.rg_home_page_tab)
    RadioGroup rgHomePageTab;
    /**
     * Separate from the base class's private flag and never reset, so the automatic first load
     * happens once per fragment instance, even if the view is rebuilt.
     */
    private boolean isInit;

    private int status;
    SearchResultItemAdapter resultItemAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        rgHomePageTab.setVisibility(View.GONE);
        // getControl chooses which of the two fixed empty-state messages is shown.
        if (BaseApp.getApp().getControl()){
            tvSearchResultEmpty.setText("未收藏任何内容");
        }else {
            tvSearchResultEmpty.setText("未下载任何内容");
        }
        // Arguments must be set, or this throws; a missing "status" key reads as 0.
        status = getArguments().getInt("status");
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        // The parent fragment is passed as both listeners, so the cast throws if this fragment
        // sits under a parent of another type.
        resultItemAdapter = new SearchResultItemAdapter(getContext(),1003, (HomeFragment) getParentFragment(), (HomeFragment) getParentFragment());
        // Marks the list as complete, as the game tab does to stop paging, because stored items
        // are shown all at once.
        resultItemAdapter.setIsAll(true);
        rvSearchResult.setAdapter(resultItemAdapter);
        refreshLayout.setColorSchemeColors(0xffff9696);
        refreshLayout.setOnRefreshListener(this);
        if (!isInit) {
            isInit = true;
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
            initData();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onFragmentShow() {
        if (!isInit) {
            isInit = true;
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
            initData();
        }
    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    public void onRefresh() {
        initData();
    }

    private void initData() {
        // The spinner is stopped first; the database read then runs on the calling thread.
        refreshLayout.setRefreshing(false);
        List<SearchResultItemResponse> itemResponses = DBService.getInstance(getContext()).getResultItem(status);
        if (itemResponses != null && itemResponses.size() > 0) {
            SearchResultItemResponse response = new SearchResultItemResponse();
            response.setId(-1);
            // The placeholder at index 0 sits above the real items, so 3 stored items reach the
            // adapter as 4, placeholder first.
            itemResponses.add(0, response);
            resultItemAdapter.setDatas(itemResponses);
            iv_search_result_empty.setVisibility(View.GONE);
        } else
            iv_search_result_empty.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRefresh(HomePageBus bus) {
        LogUtil.i(TAG, "doRefresh");
        initData();
    }

    @Override
    protected void onFragmentDestroyView() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
