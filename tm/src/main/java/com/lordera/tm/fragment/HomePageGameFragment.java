/*
 * Loads a paged list from the home index API into a pull-to-refresh list, with a radio group
 * choosing the sort field. Every load goes through initData, which builds a HomeIndexRequest from
 * type, page, DEFAULT_LIMIT and currentField, encrypts its JSON into the single "k" parameter, and
 * handles the reply on the main thread. page, isLoading and the adapter's isAll flag are shared
 * state: reaching the end of the list advances page, while refresh, a sort change or
 * refreshTempData reset it to 1. Page 1 replaces the adapter data and later pages append to it.
 * After the first layout the fragment also updates a saved guide rectangle.
 */
package com.lordera.tm.fragment;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lordera.tm.R;
import com.lordera.tm.adapter.SearchResultItemAdapter;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.api.SecretKey;
import com.lordera.tm.api.XXTEA;
import com.lordera.tm.request.HomeIndexRequest;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.response.SearchResultResponse;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.GsonUtils;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePageGameFragment extends BaseTabFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "HomePageGameFragment";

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
    @BindView(R.id.rb_home_tab_paixu_tuijian)
    RadioButton rbHomeTabPaixuTuijian;
    @BindView(R.id.rb_home_tab_paixu_renqi)
    RadioButton rbHomeTabPaixuRenqi;
    @BindView(R.id.rb_home_tab_paixu_cancash)
    RadioButton rbHomeTabPaixuCancash;

    /**
     * Never reset, so once onInit has loaded, onFragmentShow does not load again.
     */
    private boolean isInit;
    private int page;
    private int type;
    /**
     * Set when a request starts and cleared on completion or error, so the scroll listener does
     * not ask for another page while one is in flight.
     */
    private boolean isLoading;
    private static final int DEFAULT_LIMIT = 10;
    SearchResultItemAdapter resultItemAdapter;
    /**
     * Sort key sent to the API; it changes only in the radio group listener.
     */
    private String currentField = "recommend";

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Arguments must hold an int "type"; type 1 picks one adapter mode, and any other value
        // picks the other.
        type = getArguments().getInt("type");
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        resultItemAdapter = new SearchResultItemAdapter(getContext(), type == 1 ? 1001 : 1002, (HomeFragment) getParentFragment(), (HomeFragment) getParentFragment());
        rvSearchResult.setAdapter(resultItemAdapter);

        rvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once the adapter is marked as holding everything, scrolling no longer triggers
                // loads.
                if (resultItemAdapter.isAll()) return;
                //不滑动了，也不能向下滑动了，才去加载数据
                boolean canScrollDown = recyclerView.canScrollVertically(1);
                // A load starts only when scrolling has stopped, the list cannot move further
                // down, and no request is running. page is raised before initData so the request
                // asks for the next page, for example 1 becomes 2, and onError steps it back if
                // the request fails.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !canScrollDown && !isLoading) {
                    page++;
                    initData();
                }
            }
        });

        refreshLayout.setColorSchemeColors(0xffff9696);
        refreshLayout.setOnRefreshListener(this);
        if (!isInit) {
            isInit = true;
            page = 1;
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
            initData();
        }

        // A sort change restarts at page 1 and clears isAll so paging works again under the new
        // field; an id outside the three cases keeps the previous field but still reloads.
        rgHomePageTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                page = 1;
                resultItemAdapter.setIsAll(false);
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                }
                switch (checkedId) {
                    case R.id.rb_home_tab_paixu_tuijian:
                        ClickEventUtil.event("tuijianpaixudianji");
                        currentField = "recommend";//推荐
                        break;
                    case R.id.rb_home_tab_paixu_cancash:
                        ClickEventUtil.event("zuigaoketipaixudianji");
                        currentField = "cash";//最高可提
                        break;
                    case R.id.rb_home_tab_paixu_renqi:
                        ClickEventUtil.event("renqipaixudianji");
                        currentField = "hot";//人气推荐
                        break;
                }
                initData();
            }
        });

        // Runs after the first layout and removes itself right away, so later layouts do not
        // repeat it.
        rbHomeTabPaixuTuijian.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rbHomeTabPaixuTuijian.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Only a rectangle already saved under "GUIDE_RECTF_6" is adjusted; if none is
                // saved, nothing is written.
                final String sharedRectf = (String) SharedPreferencesUtil.getData(getActivity(), "GUIDE_RECTF_6", "");
                if (!TextUtils.isEmpty(sharedRectf)) {
                    RectF rectf = GsonUtils.convertObj(sharedRectf, RectF.class);
                    if (rectf != null) {
                        Rect rect = new Rect();
                        rbHomeTabPaixuTuijian.requestRectangleOnScreen(rect);
                        // Only the bottom edge changes: it becomes rect.top plus the button's
                        // measured height, and the other saved edges keep their values.
                        rectf.bottom = rect.top + rbHomeTabPaixuTuijian.getMeasuredHeight();
                        LogUtil.i(TAG, rect.toString());
                        // Written back under the same key, so later reads of that guide step get
                        // the adjusted rectangle.
                        SharedPreferencesUtil.saveData(getActivity(), "GUIDE_RECTF_6", new Gson().toJson(rectf));//第6个引导流程
                    }
                }
            }
        });
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_home_page;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onFragmentShow() {
        if (!isInit) {
            isInit = true;
            page = 1;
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
    protected void onFragmentDestroyView() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 and clears isAll, so a list that had reached its
        // end can page again.
        page = 1;
        resultItemAdapter.setIsAll(false);
        initData();
    }

    /**
     * Unlike onRefresh, this leaves isAll as it is and does not start the spinner.
     */
    protected void refreshTempData() {
        page = 1;
        initData();
    }

    private void initData() {
        isLoading = true;
        HomeIndexRequest request = new HomeIndexRequest();
        request.setType(type);
        request.setLimit(DEFAULT_LIMIT);
        request.setPage(page);
        request.setAsc(false);
        request.setField(currentField);
        String json = GsonUtils.toJson(request);
        Map<String, String> params = new HashMap<>();
        // The request JSON is XXTEA-encrypted with the SecretKey key and Base64-encoded, and it is
        // the only parameter sent.
        String k = XXTEA.encryptToBase64(json, SecretKey.getSecretKey(getContext()));
        LogUtil.i(TAG, "k=" + k);
        params.put("k", k);

        // The call runs on the IO scheduler and the callbacks run on the main thread, so they can
        // touch views directly.
        ApiService.getInstance(getContext()).apiInterface.homeIndex(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResponse<SearchResultResponse>>() {
            @Override
            public void onCompleted() {
                isLoading = false;
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                isLoading = false;
                // A failed load steps page back, so the next scroll to the end asks for the same
                // page again; for example, a failed page 3 leaves page at 2, while page 1 stays at
                // 1.
                if (page > 1) page--;
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(BaseResponse<SearchResultResponse> response) {
                // A bad code or missing data means end of list on later pages (toast plus isAll),
                // but on page 1 it only shows the empty view.
                if (response == null || response.code != 0 || response.data == null) {
                    if (page > 1) {
                        Toast.makeText(getContext(), "到底了",Toast.LENGTH_SHORT).show();
                        resultItemAdapter.setIsAll(true);
                    }else iv_search_result_empty.setVisibility(View.VISIBLE);
                    return;
                }

                List<SearchResultItemResponse> homeAppList = response.data.getHome_app_list();
                if (homeAppList == null || homeAppList.size() <= 0) {
                    if (page > 1) {
                        Toast.makeText(getContext(), "到底了",Toast.LENGTH_SHORT).show();
                        resultItemAdapter.setIsAll(true);
                    }else iv_search_result_empty.setVisibility(View.VISIBLE);
                    return;
                }
                iv_search_result_empty.setVisibility(View.GONE);
                // Checked before the new items are added: a short page, for example 7 items when
                // the limit is 10, ends paging only if the list cannot scroll further. Otherwise
                // the next scroll to the end requests one more page, which comes back empty and
                // then sets isAll.
                if (homeAppList.size() < DEFAULT_LIMIT && !rvSearchResult.canScrollVertically(1)) {
                    resultItemAdapter.setIsAll(true);
                }

                // On page 1 the adapter data is replaced. While the guide is unfinished (IS_GUIDE
                // false and step below 15), an item parsed from "tempData.json" is inserted at
                // index 0, and then a placeholder with id -1 is put in front. For example, 10
                // fetched items become 12: placeholder, guide item, then the 10.
                if (page == 1) {
                    int guideStep = (int) SharedPreferencesUtil.getData(getActivity(), "NEWUSER_GUIDE_STEP", 0);
                    boolean isGuide = (boolean) SharedPreferencesUtil.getData(getActivity(), "IS_GUIDE", false);
                    if (!isGuide && guideStep < 15) {
                        String tempData = StringUtil.readAccess(getActivity(), "tempData.json");
                        SearchResultItemResponse resultItemResponse = GsonUtils.convertObj(tempData, SearchResultItemResponse.class);
                        homeAppList.add(0, resultItemResponse);
                    }
                    SearchResultItemResponse response1 = new SearchResultItemResponse();
                    response1.setId(-1);
                    homeAppList.add(0, response1);
                    resultItemAdapter.setDatas(homeAppList);
                } else if (page > 1) {
                    // Later pages are appended without a placeholder.
                    resultItemAdapter.addDatas(homeAppList);
                }
            }
        });
    }
}
