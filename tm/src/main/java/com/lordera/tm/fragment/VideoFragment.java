/*
 * Shows a vertically paged feed of short videos loaded page by page from the API, with ads spliced
 * in and a download popup for items that have no landing page. onInit wires the list and retry
 * clicks and preloads ads; the first onFragmentShow calls initData, which goes through
 * refreshData. Each response either replaces the adapter data (first load) or is appended to it
 * (later pages). Scroll callbacks then set up playback for whichever item the pager snaps to, and
 * reaching the last item requests the next page. The page number and a saved list position live in
 * shared preferences, so a fresh start resumes where the feed left off.
 */
package com.lordera.tm.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.lordera.tm.R;
import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.adapter.video.SmallVideoAdapter;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.db.DBService;
import com.lordera.tm.entity.DownloadEntity;
import com.lordera.tm.listener.NoDoubleClickListener;
import com.lordera.tm.manager.AdManager;
import com.lordera.tm.request.VideoRequest;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.response.video.VideoResponse;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.LogUtil;
import com.ly.lxdr.util.NetworkUtils;
import com.lordera.tm.utils.RxTimer;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.dialog.PopWindowUtil;
import com.lordera.tm.utils.dialog.viewholder.DownloadWindowHolder;
import com.lordera.tm.utils.download.DownloadTasksManager;
import com.lordera.tm.utils.download.FileDownLoaderCallBack;
import com.lordera.tm.view.MyLinearLayoutManager;
import com.lordera.tm.view.MyPlayerView;
import com.lordera.tm.view.SmallVideoJzvdStd;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoFragment extends BaseTabFragment implements SmallVideoAdapter.CallBack {
    private static final String TAG = VideoFragment.class.getSimpleName();

    /**
     * Page size sent with every VideoRequest, so each request asks for 10 items.
     */
    private static final int DEFAULT_LIMIT = 10;

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * These four state views and mSwipeRefreshLayout are switched by the show* methods so that
     * only one of them is visible at a time.
     */
    View loadingSmallVideo;
    View emptySmallVideo;
    View noNetworkSmallVideo;
    View errorSmallVideo;

    SearchResultItemResponse videoEntity;
    private SmallVideoAdapter videoAdapter;
    /**
     * downloadId and path come from the stored download record for the url passed to downloadFile:
     * id 0 and null path when there is none. path is overwritten when a download completes and is
     * read by the popup's install button.
     */
    private int downloadId;
    private String path;
    /**
     * The one download popup and its view holder; the dismiss listener sets both back to null so
     * the next downloadFile builds a fresh popup.
     */
    private PopWindowUtil.PopWindow downloadWindow;
    private DownloadWindowHolder holder;
    private MyLinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;

    /**
     * Adapter position of the item whose video was last set up; -1 means none yet, which keeps the
     * settling branch of the scroll listener from pausing anything.
     */
    private int mCurrPos = -1;
    //视频开始播放时间
    private long mCurrVideoPlayTime;
    //记录fragment是否活动中
    private boolean isActive = true;
    /**
     * True only while the RecyclerView is in SCROLL_STATE_SETTLING; the drag and idle states clear
     * it.
     */
    private boolean mStateSettling = false;
    /**
     * Stays false until the first onFragmentShow; while it is false, a first-page load restores
     * the saved page number and list position instead of starting over at page 1.
     */
    private boolean isInit;
    private int type;
    private int videoListType = 0;
    private int[] adCountArr = new int[]{5, 5, 8, 5};

    private String taskType;
    /**
     * Next page number to request; it is incremented after every non-empty response and set back
     * to 1 when a later page comes back empty, so the feed wraps around.
     */
    private int page = 1;
    /**
     * Set by scrollStateChanged: false when two position changes come less than 1500 ms apart,
     * true otherwise; onScrolled returns early while it is false.
     */
    private boolean mQuickenMode = true;
    /**
     * When mIsVideoPush is set, this entity is put at index 0 of the next first-page list and the
     * flag is cleared.
     */
    private SearchResultItemResponse mPushVideoEntity;
    private long mClickTime;

    private boolean mIsVideoPush = false;

    public boolean isVideoPlay;

    /**
     * Builds the paging list: PagerSnapHelper makes each fling stop on a single item. The adapter
     * is created only once and kept across view rebuilds, while its callback, the layout manager
     * and the scroll listener are bound again on every call.
     */
    private void initView() {
        LogUtil.d(TAG, "initView()");
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.FF0C00));
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        if (videoAdapter == null) {
            videoAdapter = new SmallVideoAdapter(null);
            // Tapping an item that has no landing page starts downloading its package url; the
            // icon and title fill the download popup.
            videoAdapter.setOnNoLandPageItemClickListener(response -> {
                downloadFile(response.getIcon(), response.getTitle(), response.getPackage_url());
            });
        }
        videoAdapter.setCallBack(this);
        layoutManager = new MyLinearLayoutManager(context, 1, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(videoAdapter);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!mQuickenMode) return;
                if (dy > 0 && mStateSettling) {
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // First visible adapter position, or -1 when it cannot be read.
                int pos = getVisibleItemPosition(recyclerView);
                LogUtil.d(TAG, "onScrollStateChanged->newState:" + newState + " pos:" + pos + " mCurrPos:" + mCurrPos);
                switch (newState) {
                    // Scrolling has stopped, so playback is set up for the item at pos. When pos
                    // is the last item (for example pos 9 with 10 items), the next page is
                    // requested so the feed keeps going.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mStateSettling = false;
                        scrollStateChanged(pos);
                        if ((pos + 1) == videoAdapter.getItemCount()) {
                            loadMoreData();
                        }
                        if ((pos + 1) < videoAdapter.getItemCount()) {
                            SearchResultItemResponse response = (SearchResultItemResponse) videoAdapter.getData().get(pos + 1);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mStateSettling = false;
                        hideSmallVideoLoading();
                        break;
                    // The pager is snapping toward a different item than the one set up last, so
                    // current playback is paused before the snap ends; this is skipped while
                    // mCurrPos is still -1.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mStateSettling = true;
                        if (mCurrPos != pos && mCurrPos != -1) {
                            SmallVideoJzvdStd.goOnPlayOnPause();
                        }
                        break;
                }
            }
        });
        // Pull-to-refresh asks for a first-page load, which restarts at page 1 once isInit is set,
        // and records an analytics event.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData(true);
            MobclickAgent.onEvent(context, "xiaoshipinxialashuaxin");
        });
    }


    /**
     * Acts only when the snapped position differs from mCurrPos, so a drag that springs back to
     * the same item changes nothing. It releases every player, then hands the new item's player to
     * the adapter. Example: changes at 1000 ms and 2200 ms are 1200 ms apart, which is under 1500,
     * so mQuickenMode becomes false.
     */
    private void scrollStateChanged(int pos) {
        if (mCurrPos != pos) {
            mCurrPos = pos;
            JzvdStd.releaseAllVideos();
            onStatePause();
            hideSmallVideoLoading();
            long nowTime = System.currentTimeMillis();
            if ((nowTime - mCurrVideoPlayTime) < 1500) {
                mQuickenMode = false;
            } else {
                mQuickenMode = true;
            }
            mCurrVideoPlayTime = nowTime;
            View view = mRecyclerView.getLayoutManager().findViewByPosition(pos);
            RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(view);

            // Only SmallVideoAdapter.ViewHolder rows carry a video player; rows of other view
            // types are left alone.
            if (childViewHolder != null && childViewHolder instanceof SmallVideoAdapter.ViewHolder && videoAdapter != null) {
                videoAdapter.setVideoUp(((SmallVideoAdapter.ViewHolder) childViewHolder).video, pos);
            }
        }
    }

    /**
     * 显示内容
     */
    public final void showContent() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.GONE);
    }

    /**
     * 没有网络
     */
    public final void showNoNetwork() {
        // Returns early when mSwipeRefreshLayout is null; the other show* methods have no such
        // check.
        if (mSwipeRefreshLayout == null) return;
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.VISIBLE);
        errorSmallVideo.setVisibility(View.GONE);
    }

    /**
     * 错误
     */
    public final void showError() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.VISIBLE);
    }

    /**
     * 空界面
     */
    public final void showEmpty() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.VISIBLE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.GONE);
    }

    /**
     * 初始化加载界面
     */
    public final void showLoading() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.VISIBLE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.GONE);
    }

    /**
     * page is 1 until a load has run, so the first call is treated as a first-page load.
     */
    private void initData() {
        refreshData(page == 1);
    }

    /**
     * Loads one page of videos. isFirst means the result replaces the list; otherwise it is
     * appended. Without a network it only stops the refresh spinner when items are already shown,
     * and shows the no-network page only on a first load into an empty list. Uses videoAdapter and
     * the views that initView and the layout provide.
     */
    public void refreshData(boolean isFirst) {
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            if (videoAdapter != null && videoAdapter.getItemCount() > 0) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (isFirst) {
                showNoNetwork();
            }
            return;
        }
        if (isFirst) {
            // On the very first load, resume from the page saved by an earlier run (default 1). A
            // later refresh instead restarts at page 1, play position 0 and no current item.
            if (!isInit) {
                page = (int) SharedPreferencesUtil.getData(context, "SP_VIDEO_AD_PAGE_NUM", 1);
            } else {
                videoAdapter.setInitPlayPos(0);
                mCurrPos = -1;
                page = 1;
            }
        }
        // Captures isInit now, because onFragmentShow sets isInit to true right after initData
        // returns, which is before the asynchronous response arrives. onNext needs the value from
        // request time to decide whether to restore the saved position.
        final boolean isInitF = isInit;
        VideoRequest request = new VideoRequest(DEFAULT_LIMIT, page);
        // The request runs on an IO thread and its results are delivered on the main thread, so
        // the callbacks can touch views directly.
        ApiService.getInstance(getContext()).apiInterface.getVideoList(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResponse<VideoResponse>>() {
            @Override
            public void onCompleted() {
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getMessage());
                // The error page replaces the list only when nothing is shown yet; a failed
                // load-more keeps the existing items.
                if (videoAdapter.getItemCount() == 0) {
                    showError();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(BaseResponse<VideoResponse> homeAppInfoResponse) {
                if (homeAppInfoResponse.data == null) {
                    // A null payload counts as empty, but the empty page is shown only for page 1.
                    if (page == 1) {
                        showEmpty();
                    }
                } else {
                    List<SearchResultItemResponse> homeAppList = homeAppInfoResponse.data.getHomeAppList();
                    if (homeAppList == null || homeAppList.size() == 0) {
                        // An empty later page means the end was reached. Example: page 4 comes
                        // back empty, so page becomes 1 and page 1 is requested again with isFirst
                        // false, which appends it after the existing items.
                        if (page == 1) {
                            showEmpty();
                        } else {
                            /**
                             * 没有更多数据时，将page重置为1并重新加载
                             */
                            page = 1;
                            refreshData(false);
                        }
                    } else {
                        // Saves the page that was just loaded before incrementing: after loading
                        // page 3, 3 is stored and page becomes 4.
                        SharedPreferencesUtil.saveData(context, "SP_VIDEO_AD_PAGE_NUM", page);
                        page++;
                        showContent();
                        for (int i = 0; i < homeAppList.size(); i++) {
                            SearchResultItemResponse response = homeAppList.get(i);
                        }
                        // A first load replaces the whole list. Ads are inserted first and the
                        // pushed video is added afterwards, so the pushed video always lands at
                        // index 0.
                        if (isFirst) {
                            insertAdToList(homeAppList);
                            JzvdStd.releaseAllVideos();
                            if (mIsVideoPush) {
                                homeAppList.add(0, mPushVideoEntity);
                                mIsVideoPush = false;
                            }
                            videoAdapter.setNewData(homeAppList);
                            // Cold start: jump to the saved position. The snap view only exists
                            // after the next layout pass, so playback is set up from a 100 ms
                            // timer, and only if pos is still within the adapter.
                            if (!isInitF) {
                                final int pos = (int) SharedPreferencesUtil.getData(context, "SP_VIDEO_AD_PAGE_POS", 0);
                                mRecyclerView.scrollToPosition(pos);
                                if (pos != 0) {
                                    new RxTimer().timer(100L, aLong -> {
                                        View view = snapHelper.findSnapView(layoutManager);
                                        RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(view);
                                        if (childViewHolder != null && childViewHolder instanceof SmallVideoAdapter.ViewHolder && videoAdapter != null) {
                                            if (pos < videoAdapter.getItemCount()) {
                                                videoAdapter.setVideoUp(((SmallVideoAdapter.ViewHolder) childViewHolder).video, pos);
                                            }
                                        }

                                    });
                                }
                            } else {
                                // A refresh after the first load always returns to the top.
                                mRecyclerView.scrollToPosition(0);
                            }
                        } else {
                            // A later page gets its own ads and is appended to the end.
                            insertAdToList(homeAppList);
                            videoAdapter.addNewData(homeAppList);
                        }

                    }
                }
                // The spinner is also cleared 500 ms after every delivered page, in addition to
                // onCompleted.
                new RxTimer().timer(500L, aLong -> mSwipeRefreshLayout.setRefreshing(false));
            }
        });
    }

    @Override
    public void loadMoreData() {
        MobclickAgent.onEvent(context, "xiaoshipinshanglajiazai");
        refreshData(false);
    }


    private void showSmallVideoLoading() {
    }

    private void hideSmallVideoLoading() {
    }

    private void initListener() {
        noNetworkSmallVideo.setOnClickListener(mNoDoubleClickListener);
        errorSmallVideo.setOnClickListener(mNoDoubleClickListener);
        emptySmallVideo.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * Retry handler for the no-network, error and empty pages: it shows the loading view and runs
     * a first-page load.
     */
    NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            showLoading();
            refreshData(true);
        }
    };


    /**
     * Returns -1 when there is no adapter or when the lookup throws, for example if the layout
     * manager cannot be cast to LinearLayoutManager. findFirstVisibleItemPosition itself also
     * gives -1 when nothing is laid out.
     */
    private int getVisibleItemPosition(RecyclerView recyclerView) {
        if (videoAdapter == null) return -1;
        try {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return -1;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_video;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initView();
        initListener();
        AdManager.getInstance().loadSNAd(activity);
    }

    @Override
    protected void onFragmentShow() {
        ClickEventUtil.startEvent("shipinzhinanjiemiantingliushijian");
        if (!isInit) {
            initData();
            isInit = true;
        }
        int visibleItemPosition = getVisibleItemPosition(mRecyclerView);
        if (videoAdapter != null && visibleItemPosition != -1 && videoAdapter.getItemViewType(visibleItemPosition) == 1) {
            playOnResume();
        }
    }

    @Override
    protected void onFragmentHide() {
        ClickEventUtil.finishEvent("shipinzhinanjiemiantingliushijian");
        SmallVideoJzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    protected void onFragmentDestroyView() {
        JzvdStd.releaseAllVideos();
    }

    /**
     * When there is no current player, or it is a MyPlayerView, the visible row's video is started
     * from scratch; any other current player is resumed in place.
     */
    private void playOnResume() {
        LogUtil.d(TAG, "playOnResume->" + JzvdMgr.getCurrentJzvd());
        if (JzvdMgr.getCurrentJzvd() == null || JzvdMgr.getCurrentJzvd() instanceof MyPlayerView) {
            int pos = getVisibleItemPosition(mRecyclerView);
            LogUtil.d(TAG, "playOnResume->pos:" + pos);
            if (pos != -1) {
                SmallVideoAdapter.ViewHolder viewHolder = (SmallVideoAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(pos);
                LogUtil.d(TAG, "playOnResume->viewHolder:" + viewHolder);
                if (viewHolder != null) {
                    viewHolder.video.startVideo();
                }
            }
        } else {
            SmallVideoJzvdStd.goOnPlayOnResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume()");
        if (((MainActivity) activity).getCurrentItem() == 2) {
            lazyLoad();
            if (videoAdapter != null) {
                videoAdapter.resetBtnAd();
            }
        }
    }

    @Override
    public void onStatePlaying(int id, int position) {
        hideSmallVideoLoading();
    }

    @Override
    public void onStatePause() {
        hideSmallVideoLoading();
    }

    @Override
    public void onStateAutoComplete() {
    }

    /**
     * Buffering first runs the pause handling, then the loading handling.
     */
    @Override
    public void onStateBuffering() {
        onStatePause();
        showSmallVideoLoading();
    }

    @Override
    public void onStateError() {

    }

    @Override
    public void onReplay(int id, int position) {
    }

    public void videoPush(SearchResultItemResponse videoEntity) {

    }

    /**
     * 延时移除当前条目，并播放滚动到该位置的视频
     *
     * @param pos
     */
    @Override
    public void playNextVideo(final int pos) {
        if (pos >= 0 && (pos + 1) < videoAdapter.getItemCount()) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoAdapter.removeItem(pos);
                    mRecyclerView.scrollToPosition(pos);
                    View view = snapHelper.findSnapView(layoutManager);
                    RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(view);
                    if (childViewHolder != null && childViewHolder instanceof SmallVideoAdapter.ViewHolder && videoAdapter != null) {
                        videoAdapter.setVideoUp(((SmallVideoAdapter.ViewHolder) childViewHolder).video, pos);
                    }
                }
            }, 2000L);
        }
    }

    public void playVideo() {
        if (!isVideoPlay) {
            isVideoPlay = true;
        }
    }

    public void pauseVideo() {
        isVideoPlay = false;
    }

    /**
     * Splices native ads from AdManager.snadList into the list, one ad for every index that is a
     * non-zero multiple of the saved interval. It does nothing when the saved status is 0 or the
     * interval is 0. Each ad is taken from the head of the pool and removed from it; an empty pool
     * only logs.
     */
    private void insertAdToList(List<SearchResultItemResponse> homeAppList) {
        if ((int) SharedPreferencesUtil.getData(context, "SP_VIDEO_AD_STATUS", 0) == 0)
            return;
        int count = (int) SharedPreferencesUtil.getData(context, "SP_VIDEO_AD_INTERVAL_NUM", 0);
        if (count == 0) return;
        LogUtil.d(TAG, "insertAdToList:" + AdManager.snadList.size());
        // The bound is re-read on every pass, so inserted ads extend the loop. Example with
        // interval 5 and 10 videos: an ad goes in at index 5, the list grows to 11, then at index
        // 10 a second ad lands before the last video, giving 12 rows.
        for (int i = 0; i < homeAppList.size(); i++) {
            if ((i != 0) && (i % count == 0)) {
                if (AdManager.snadList.size() > 0) {
                    Object snAd = AdManager.snadList.get(0);
                    AdManager.getInstance().removeSNAd(context, 0);
                    if (snAd != null) {
                        SearchResultItemResponse entity = new SearchResultItemResponse();
                        // Ad rows are marked with ad_type 3 and carry the raw ad object in adObj.
                        entity.ad_type = 3;
                        entity.adObj = snAd;
                        homeAppList.add(i, entity);
                    }
                } else {
                    LogUtil.e(TAG, "insertAdToList error");
                }
            }
        }
    }

    /**
     * Reuses the popup already showing, otherwise builds a new one. It then asks
     * DownloadTasksManager for the status of the stored id and path: a completed file only marks
     * the popup complete, and anything else starts a new task for the url.
     */
    private void downloadFile(String icon, String title, final String url) {
        LogUtil.i(TAG, "downloadFile url=" + url);
        DownloadEntity download = DBService.getInstance(activity).selectDownload(url);
        if (download != null) {
            downloadId = download.getId();
            path = download.getPath();
        } else {
            downloadId = 0;
            path = null;
        }
        if (holder == null || downloadWindow == null || !downloadWindow.isShowing()) {
            Map<String, Object> data = new HashMap<>();
            data.put("icon", icon);
            data.put("name", title);
            holder = new DownloadWindowHolder(activity, data);
            downloadWindow = new PopWindowUtil.Builder(activity).setCancelable(false)
                    .setHasOpenAnim(false)
                    .setOnWindowDismissiListener(new PopWindowUtil.OnWindowDismissiListener() {
                        @Override
                        public void onDismiss() {
                            holder = null;
                            downloadWindow = null;
                        }
                    }).create(holder, new PopWindowUtil.OnWindowClickListener<Integer>() {
                        @Override
                        public boolean onClick(Integer viewId) {
                            // Returns true only for the close button. The install button acts only
                            // once a path is known; it closes the popup and then installs from
                            // that path.
                            boolean close = false;
                            switch (viewId) {
                                case R.id.btn_window_download_close:
                                    close = true;
                                    break;
                                case R.id.btn_window_download_install:
                                    if (!TextUtils.isEmpty(path)) {
                                        if (downloadWindow != null)
                                            downloadWindow.close();
                                        AppUtils.installApp(path);
                                    }
                                    break;
                            }
                            return close;
                        }
                    });
            PopWindowUtil.getInstance().insertPop(downloadWindow, false);
        }
        DownloadTasksManager instant = DownloadTasksManager.getImpl();
        int status = instant.getStatus(downloadId, path);
        LogUtil.i(TAG, "download status = " + status);
        if (status == FileDownloadStatus.completed) {
            if (holder != null && downloadWindow != null && downloadWindow.isShowing())
                holder.onComplate();
        } else {
            instant.createTask(url).start();
            LogUtil.i(TAG, "downloadFile task start");
            // Callbacks are registered right after start() and capture url. Start and completion
            // both save a record keyed by url with the task's id and path. Completion also
            // installs the file, and an error deletes the record and closes the popup.
            instant.setDownLoaderCallBack(new FileDownLoaderCallBack() {
                @Override
                public void downLoadStar(BaseDownloadTask task) {
                    LogUtil.i(TAG, "downloadFile start url=" + task.getUrl());
                    DownloadEntity entity = new DownloadEntity();
                    entity.setUrl(url);
                    entity.setId(task.getId());
                    entity.setPath(task.getPath());
                    DBService.getInstance(activity).saveDownload(entity);
                    LogUtil.i(TAG, "downLoadStar");
                    ToastUtils.showShort("正在下载");
                }

                @Override
                public void downLoadComplated(BaseDownloadTask task) {
                    LogUtil.i(TAG, "downLoadComplated");
                    path = task.getPath();
                    DownloadEntity entity = new DownloadEntity();
                    entity.setUrl(url);
                    entity.setId(task.getId());
                    entity.setPath(path);
                    DBService.getInstance(activity).saveDownload(entity);
                    AppUtils.installApp(path);
                    if (holder != null && downloadWindow != null && downloadWindow.isShowing())
                        holder.onComplate();
                }

                @Override
                public void downLoadError(BaseDownloadTask task, Throwable e) {
                    LogUtil.i(TAG, "downLoadError " + e.getMessage());
                    ToastUtils.showShort("下载失败");
                    DBService.getInstance(activity).deleteDownload(url);
                    if (downloadWindow != null)
                        downloadWindow.close();
                }

                @Override
                public void downLoadProgress(BaseDownloadTask task, long soFarBytes, long totalBytes, long speed) {
                    // Progress is reported as a percentage in float arithmetic: 25 of 200 bytes
                    // gives 12.5. A totalBytes of 0 yields Infinity, or NaN when soFarBytes is
                    // also 0.
                    if (holder != null && downloadWindow != null && downloadWindow.isShowing())
                        holder.onProgressUpdate((float) soFarBytes / totalBytes * 100);
                }

                @Override
                public void downLoadPaused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    LogUtil.i(TAG, "downLoadPaused");
                }
            });
        }
    }
}
