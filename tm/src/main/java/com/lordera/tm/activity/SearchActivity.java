/*
 * Runs a paged keyword search screen and two side flows that start from its result list. A
 * submitted keyword resets `page` to 1, and reaching the bottom of the list increments `page`;
 * both then call `search()`, whose response either replaces or appends the adapter's items or
 * marks the list complete. Only one search request is live at a time, held in
 * `searchSubscription`. A random-reward click fetches a token, reports coins and shows a reward
 * popup that can offer a rewarded video for a doubled report. A no-landing-page item downloads its
 * package while `downloadFile` and its callbacks share `downloadId`, `path`, `holder` and
 * `downloadWindow`.
 */
package com.lordera.tm.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.lordera.tm.BaseApp;
import com.lordera.tm.R;
import com.lordera.tm.adapter.SearchResultItemAdapter;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.db.DBService;
import com.lordera.tm.entity.DownloadEntity;
import com.lordera.tm.entity.my.RewardEntity;
import com.lordera.tm.listener.RewardVideoListener;
import com.lordera.tm.manager.AdManager;
import com.lordera.tm.request.HomeSearchRequest;
import com.lordera.tm.request.ReportCoinRequest;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.response.SearchResultResponse;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.ScreenUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.dialog.PopWindowUtil;
import com.lordera.tm.utils.dialog.viewholder.DownloadWindowHolder;
import com.lordera.tm.utils.dialog.viewholder.RewardWindowHolder;
import com.lordera.tm.utils.download.DownloadTasksManager;
import com.lordera.tm.utils.download.FileDownLoaderCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity
        implements View.OnClickListener, SearchResultItemAdapter.OnNoLandPageItemClickListener {

    private static final String TAG = "SearchActivity";
    /**
     * Page size sent with every search. A non-empty page with fewer items than this is what lets
     * the list be marked complete, and then only once the list can no longer scroll down.
     */
    private static final int DEFAULT_LIMIT = 20;

    RecyclerView rvSearchResult;
    EditText et_search_bar;
    View fl_content;
    LinearLayout iv_search_result_empty;

    SearchResultItemAdapter resultItemAdapter;

    /**
     * Last submitted search text, starting as an empty string so the first load runs with no
     * keyword.
     */
    private String keyword;
    /**
     * One-based page number of the most recent search request. It is incremented before a
     * bottom-of-list request and decremented again if that request fails.
     */
    private int page;
    /**
     * The in-flight search request, if any. `search()` cancels it before starting another, and the
     * scroll listener checks it to avoid stacking requests.
     */
    private Subscription searchSubscription;

    /**
     * Id and path of a download found in the database for the clicked URL, or 0 and null when none
     * is found. The completion callback overwrites `path`, and the popup's install button reads
     * it.
     */
    private int downloadId;
    private String path;
    private String taskType;

    /**
     * The download progress popup and its view holder. The dismiss listener resets both to null,
     * so the next download click builds a new popup.
     */
    private PopWindowUtil.PopWindow downloadWindow;
    private DownloadWindowHolder holder;

    @Override
    protected void startAction(Bundle bundle) {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        ScreenUtil.setStatusBarColor(this,false);
        rvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once the adapter has been marked complete, scrolling never requests another page
                // until a new keyword resets the flag.
                if (resultItemAdapter.isAll()) {
                    return;
                }
                // `canScrollVertically(1)` is false when the list cannot move further down,
                // meaning the last item is fully in view.
                boolean canUp = recyclerView.canScrollVertically(1);
                LogUtil.i(TAG, "newState=" + newState + "; canUp = " + canUp);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !canUp) {
                    // Without this guard, repeated idle events at the bottom would increment
                    // `page` again and cancel the running request. For example, page 2 would be
                    // dropped and page 3 requested instead.
                    if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
                        return;
                    }
                    //滑到底部了
                    page++;
                    SearchActivity.this.search();
                }

            }
        });
        et_search_bar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String s = v.getText().toString();
                Log.i(TAG, "v=" + s);
                // The keyboard is hidden only for non-blank text. A blank submission still
                // searches, with an empty keyword like the initial load.
                if (!TextUtils.isEmpty(s.trim())) {//点击完成按钮后，收起输入法,清除焦点
                    et_search_bar.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search_bar.getWindowToken(), 2);
                }
                keyword = s;
                // Clearing the complete flag and resetting to page 1 makes each submitted keyword
                // start a fresh list.
                resultItemAdapter.setIsAll(false);
                page = 1;
                SearchActivity.this.search();
                return true;
            }
        });
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The activity is passed as both the click listener (for the random-reward icon) and the
        // no-landing-page item listener.
        resultItemAdapter = new SearchResultItemAdapter(this, 1004, this, this);
        resultItemAdapter.setIsAll(false);
        rvSearchResult.setAdapter(resultItemAdapter);
        //初始化搜索内容
        keyword = "";
        //默认第一页搜索
        page = 1;
        //开始搜索
        SearchActivity.this.search();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Logs a search event, builds the request from `keyword`, `page` and the fixed limit, and sets
     * `cloud_status` to 1 when the app's control flag is on, otherwise 0.
     */
    private void search() {
        ClickEventUtil.eventSearch("sousuojieguo", keyword);
        HomeSearchRequest searchRequest = new HomeSearchRequest();
        searchRequest.setContent(keyword);
        searchRequest.setLimit(DEFAULT_LIMIT);
        searchRequest.setPage(page);
        searchRequest.setCloud_status(BaseApp.getApp().getControl() ? 1 : 0);
        // Cancelling the previous subscription ensures that only the latest request can change the
        // list or `page`.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = ApiService.getInstance(getApplicationContext()).apiInterface.homeSearch(searchRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<SearchResultResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e);
                        // A failed later page rolls `page` back so the next bottom scroll asks for
                        // the same page again. For example, page 3 fails, `page` becomes 2, and
                        // the next scroll requests 3 again. A failed first page just shows the
                        // empty placeholder.
                        if (page > 1) {
                            page--;
                        } else {
                            iv_search_result_empty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(final BaseResponse<SearchResultResponse> response) {
                        // The response counts as results only with code 0, non-null data and a
                        // non-empty list. Anything else goes to the empty-result branch.
                        if (response != null && response.code == 0
                                && response.data != null
                                && response.data.getHome_app_list() != null
                                && response.data.getHome_app_list().size() > 0) {
                            //隐藏无内容提示
                            iv_search_result_empty.setVisibility(View.GONE);
                            // Page 1 replaces the adapter's items and later pages append to them.
                            if (page == 1) {//第一页

                                resultItemAdapter.setDatas(response.data.getHome_app_list());
                            } else if (page > 1) {//非第一页
                                resultItemAdapter.addDatas(response.data.getHome_app_list());
                            }
                            // The completeness check runs 100 ms after the data change, and uses
                            // the scroll state then. For example, 12 items (fewer than 20) that
                            // still overflow the screen are not marked complete, so a later bottom
                            // scroll can still request more.
                            rvSearchResult.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.data.getHome_app_list().size() < DEFAULT_LIMIT) {
                                        //需要判断当前是否可以向下滚动，如果可以滚动，则不能显示到底了
                                        if (!rvSearchResult.canScrollVertically(1)) {//不可以向下滚动
                                            resultItemAdapter.setIsAll(true);
                                        }
                                    }
                                }
                            }, 100);
                        } else {//到底了
                            //如果是滑动页面的时候，返回没有数据（没有搜索到结果），且页数大于1，则说明已经到底了
                            //如果是搜索的时候，返回没有数据（没有搜索到结果），则显示为无
                            if (page > 1) {
                                // An empty later page shows a bottom-reached toast and marks the
                                // list complete. `page` is left at the empty page's number.
                                Toast.makeText(SearchActivity.this.getApplicationContext(), "到底了", Toast.LENGTH_SHORT).show();
                                resultItemAdapter.setIsAll(true);
                            } else {
                                // An empty first page clears any earlier results before showing
                                // the placeholder, so old results don't sit beside it.
                                resultItemAdapter.setDatas(new ArrayList<SearchResultItemResponse>());
                                iv_search_result_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 领取金币后调用，已经包含显示领取窗口的逻辑，以及上报后的回调
     *
     * @param title    显示的标题
     * @param adId     广告Id
     * @param isDouble 是否是翻倍的
     */
    private void reportCoin(final String post_type, final String title, final String adId, final boolean isDouble) {
        // First step of a coin report: fetch a token, then pass it to the five-argument overload.
        // Every failure ends in the same retry toast.
        ApiService.getInstance(getApplicationContext()).apiInterface
                .reportToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("领取失败，请重试");
                    }

                    @Override
                    public void onNext(BaseResponse<Map<String, String>> response) {
                        // A non-zero code, missing data or blank token all fall through to
                        // `onError(null)`, which only shows the toast.
                        if (response != null && response.code == 0) {
                            Map<String, String> map = response.data;
                            if (map != null) {
                                String token = map.get("token");
                                if (!TextUtils.isEmpty(token)) {
                                    //开始上报
                                    SearchActivity.this.reportCoin(post_type, title, adId, token, isDouble);
                                    return;
                                }
                            }
                        }
                        onError(null);
                    }
                });
    }

    private void reportCoin(final String post_type, final String title, String adId, String token, final boolean isDouble) {
        //上报
        ReportCoinRequest reportCoinRequest = new ReportCoinRequest(isDouble, post_type, token);
        // Posts the report with the double flag, post type and token. On success it updates stored
        // state and queues a reward popup.
        ApiService.getInstance(getApplicationContext()).apiInterface
                .reportCoin(reportCoinRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<RewardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("领取失败，请重试");
                    }

                    @Override
                    public void onNext(BaseResponse<RewardEntity> response) {
                        if (response.code == 0) {//上报成功
                            // Stores the report time in whole seconds, cast to int, under the
                            // `REPORTTIME` key.
                            SharedPreferencesUtil.saveData(getApplicationContext(), "REPORTTIME",
                                    (int) (System.currentTimeMillis() / 1000));
                            //缓存保存数量
                            BaseApp.getApp().updateCoinNow(response.data.getCoin_now());
                            RewardEntity rewardEntity = response.data;
                            PopWindowUtil.Builder builder = new PopWindowUtil.Builder(SearchActivity.this);
                            Map<String, Object> map = new HashMap<>();
                            map.put("title", title);
                            map.put("reward", rewardEntity.getReceive_coin());
                            map.put("coin", rewardEntity.getCoin_now());
                            map.put("adId", "UX620F");
                            PopWindowUtil.PopWindow rewardWindow;
                            // A normal report gets a popup whose double-reward button starts
                            // `showDoubleVideo`. A doubled report gets the after-double layout
                            // with `afterDouble` set and no cover, and its listener returns true
                            // for every click. Because of this, a doubled report cannot offer
                            // another doubling.
                            if (!isDouble) {
                                rewardWindow = builder.setCancelable(false)
                                        .create(new RewardWindowHolder(SearchActivity.this, map, R.layout.popupwindow_reward_double),
                                                new PopWindowUtil.OnWindowClickListener<Integer>() {
                                                    @Override
                                                    public boolean onClick(Integer integer) {
                                                        if (integer != null
                                                                && integer == R.id.btn_popupwindow_reward_double) {//领取双倍奖励按钮
                                                            showDoubleVideo(post_type, title, adId);
                                                        }
                                                        return true;
                                                    }
                                                });
                            } else {
                                map.put("afterDouble", true);
                                rewardWindow = builder.setCover(false).setCancelable(false)
                                        .create(new RewardWindowHolder(SearchActivity.this, map, R.layout.popupwindow_reward_afterdouble),
                                                new PopWindowUtil.OnWindowClickListener<Integer>() {
                                                    @Override
                                                    public boolean onClick(Integer integer) {
                                                        return true;
                                                    }
                                                });
                            }
                            // The reward popup is handed to the shared `PopWindowUtil` instance
                            // through `insertPop` rather than shown directly.
                            PopWindowUtil.getInstance().insertPop(rewardWindow, false);
                        } else {
                            ToastUtils.showShort("领取失败，请重试");
                        }
                    }
                });
    }

    private void showDoubleVideo(final String post_type, final String title, final String adId) {
        // Loads a rewarded video for `adId`. Only the reward callback reports coins, calling
        // `reportCoin` with `isDouble` true and a suffix appended to the title.
        AdManager.getInstance().loadRewardVideoAd(adId, this, new RewardVideoListener() {
            @Override
            public void onAdRewardVideoReward() {
                reportCoin(post_type, title + "翻倍", null, true);
            }

            @Override
            public void onRewardAdClose() {

            }

            @Override
            public void onFailed(String errorMsg) {
                // Ad failures are logged with the ad id and shown to the user as a long toast with
                // the error message.
                LogUtil.e(TAG, adId + " " + errorMsg);
                ToastUtils.showLong(errorMsg);
            }

            @Override
            public void onRewardAdClick() {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the same fade pair used on entry in `initView`, so the screen fades in and out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public String setTitle() {
        return null;
    }


    @Override
    public void onClick(View v) {
        // Only the random-reward view triggers an action. It reports the random coin type with its
        // fixed title and ad id.
        if (v.getId() == R.id.iv_result_item_random_reward) {//点击随机领取，进行领取联网请求
            reportCoin("random_coin", "随机奖励", "UXUM0A", false);


        }

    }

    @Override
    public void onNoLandPageItemClick(SearchResultItemResponse itemResponse) {
        // Starts or resumes the item's package download, using the item's icon and title for the
        // popup.
        downloadFile(itemResponse.getIcon(), itemResponse.getTitle(), itemResponse.getPackage_url());

    }


    private void downloadFile(String icon, String title, final String url) {
        LogUtil.i(TAG, "downloadFile url=" + url);
        // Looks up an earlier download of the same URL so its task id and file path can be checked
        // before starting a new task.
        DownloadEntity downloadEntity = DBService.getInstance(SearchActivity.this).selectDownload(url);
        if (downloadEntity != null) {
            downloadId = downloadEntity.getId();
            path = downloadEntity.getPath();
        } else {
            downloadId = 0;
            path = null;
        }
        // A popup is created only if none is showing. A second click during a download reuses the
        // existing popup and keeps its icon and name.
        if (holder == null || downloadWindow == null
                || !downloadWindow.isShowing()) {
            //创建下载进度弹窗
            Map<String, Object> downloadMap = new HashMap<>();
            downloadMap.put("icon", icon);
            downloadMap.put("name", title);
            holder = new DownloadWindowHolder(this, downloadMap);
            downloadWindow = new PopWindowUtil.Builder(this)
                    .setCancelable(false).setHasOpenAnim(false)
                    .setOnWindowDismissiListener(new PopWindowUtil.OnWindowDismissiListener() {
                        @Override
                        public void onDismiss() {
                            holder = null;
                            downloadWindow = null;
                        }
                    })
                    .create(holder, new PopWindowUtil.OnWindowClickListener<Integer>() {
                        @Override
                        public boolean onClick(Integer i) {
                            // The close button returns true. The install button closes the popup
                            // and installs only when `path` is known, then returns false, as the
                            // other ids do.
                            switch (i) {
                                case R.id.btn_window_download_close:
                                    return true;
                                case R.id.btn_window_download_install:
                                    if (!TextUtils.isEmpty(path)) {
                                        if (downloadWindow != null) {
                                            downloadWindow.close();
                                        }
                                        AppUtils.installApp(path);
                                    }
                                    return false;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
            PopWindowUtil.getInstance().insertPop(downloadWindow, false);
        }
        DownloadTasksManager downloadTasksManager = DownloadTasksManager.getImpl();
        // The status is checked with the stored id and path, which are 0 and null for a URL not in
        // the database. A completed file only updates the popup, and no new task is started.
        int status = downloadTasksManager.getStatus(downloadId, path);
        LogUtil.i(TAG, "download status = " + status);
        if (status == FileDownloadStatus.completed) {//下载完成，通知弹窗
            if (holder != null
                    && downloadWindow != null
                    && downloadWindow.isShowing()) {
                holder.onComplate();
            }
            return;
        }
        //下载尚未完成，开始下载，并显示进度信息
        downloadTasksManager.createTask(url).start();
        LogUtil.i(TAG, "downloadFile task start");
        downloadTasksManager.setDownLoaderCallBack(new FileDownLoaderCallBack() {
            @Override
            public void downLoadStar(BaseDownloadTask baseDownloadTask) {
                LogUtil.i(TAG, "downloadFile start url=" + baseDownloadTask.getUrl());
                // Saving the task's id and path at start lets a later click on the same URL find
                // the download in the database.
                DownloadEntity params = new DownloadEntity();
                params.setUrl(url);
                params.setId(baseDownloadTask.getId());
                params.setPath(baseDownloadTask.getPath());
                DBService.getInstance(SearchActivity.this).saveDownload(params);
                LogUtil.i(TAG, "downLoadStar");
                ToastUtils.showShort("正在下载");
            }

            @Override
            public void downLoadProgress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes, long speed) {
                if (holder != null
                        && downloadWindow != null
                        && downloadWindow.isShowing()) {
                    // Progress is a percentage. For example, 5 MB received of 20 MB gives 25.0.
                    holder.onProgressUpdate(((float) soFarBytes / (float) totalBytes) * 100);
                }
            }

            @Override
            public void downLoadPaused(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
                LogUtil.i(TAG, "downLoadPaused");
            }

            @Override
            public void downLoadError(BaseDownloadTask baseDownloadTask, Throwable e) {
                LogUtil.i(TAG, "downLoadError " + e.getMessage());
                ToastUtils.showShort("下载失败");
                // Deleting the row means the next click on this URL finds no record and starts
                // with id 0 and a null path.
                DBService.getInstance(SearchActivity.this).deleteDownload(url);
                if (downloadWindow != null) {
                    downloadWindow.close();
                }

            }

            @Override
            public void downLoadComplated(BaseDownloadTask baseDownloadTask) {
                LogUtil.i(TAG, "downLoadComplated");
                // Updating `path` lets the popup's install button work. The row is then saved with
                // the final path, and installation starts right away.
                path = baseDownloadTask.getPath();
                //下载完成，保存下载路径
                DownloadEntity params = new DownloadEntity();
                params.setUrl(url);
                params.setId(baseDownloadTask.getId());
                params.setPath(path);
                DBService.getInstance(SearchActivity.this).saveDownload(params);
                AppUtils.installApp(path);
                if (holder != null
                        && downloadWindow != null
                        && downloadWindow.isShowing()) {
                    holder.onComplate();
                }
            }
        });


    }

}
