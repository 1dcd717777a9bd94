/*
 * Shows a vertically paged feed of short videos: it fetches batches from the API, drops items
 * already in the collection store, splices ads into random non-adjacent slots, and switches
 * between the list and the loading, empty, error and no-network views. A PagerSnapHelper makes
 * each item a full page. The scroll listener turns an idle scroll into onPageSelected, which
 * releases players, times the switch and preloads the new page; settling on the last item calls
 * onNearEnd to append a batch, while a refresh resets the position and replaces the list. A
 * selected game gets a start time that onResume turns into saved play stats.
 */
package com.ly.kuaitao.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JzvdStd;
import cn.jzvd.JzvdMgr;

import com.cmcm.cmgame.a_2;
import com.cmcm.cmgame.b_2;
import com.cmcm.cmgame.c_2;
import com.ly.kuaitao.R;
import com.ly.kuaitao.manager.AdManager;
import com.ly.kuaitao.api.ApiClient;
import com.ly.kuaitao.data.CollectionStore;
import com.ly.kuaitao.listener.ViewClickListener;
import com.ly.kuaitao.model.BaseEntity;
import com.ly.kuaitao.model.GameEntity;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.util.DelayTask;
import com.ly.kuaitao.util.EventKeyUtils;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.util.NetworkUtils2;
import com.ly.kuaitao.util.ToastUtils;
import com.ly.kuaitao.view.activity.BaseActivity;
import com.ly.kuaitao.view.activity.MainActivity;
import com.ly.kuaitao.view.activity.WebViewActivity;
import com.ly.kuaitao.view.adapter.smallvideo.SmallVideoAdapter;
import com.ly.kuaitao.widget.MyLinearLayoutManager;
import com.ly.kuaitao.widget.MyPlayerView;
import com.ly.kuaitao.widget.SmallVideoJzvdStd;
import com.preload.VideoPreloader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SmallVideoFragment extends LazyBaseFragment implements b_2, c_2, SmallVideoAdapter.VideoStateCallback,
        SmallVideoAdapter.GameSelectListener {
    private static final String TAG = "SmallVideoFragment";
    /**
     * Set by onBecomeVisible and cleared by onBecomeInvisible, so refreshData runs once per
     * visible period.
     */
    public boolean mLoaded;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_small_video)
    View emptySmallVideo;
    @BindView(R.id.loading_small_video)
    View loadingSmallVideo;
    @BindView(R.id.no_network_small_video)
    View noNetworkSmallVideo;
    @BindView(R.id.error_small_video)
    View errorSmallVideo;
    private GameEntity mCurrentGame;
    private SmallVideoAdapter mAdapter;
    private PagerSnapHelper mSnapHelper;
    private MyLinearLayoutManager mLayoutManager;
    /**
     * Adapter position last handled by onPageSelected; -1 means no page yet, and a refresh resets
     * it to -1 so the next idle scroll counts as a new page.
     */
    private int mCurrentPosition = -1;
    private boolean mAutoPlay = true;
    private boolean mDragging = false;

    /**
     * Index into mAdIntervals chosen in initData from play stats; every value it can take (0 to 3)
     * fits the four-element array.
     */
    private int mListType = 0; //列表类型
    /**
     * How many ad slots insertAds picks per batch, indexed by mListType; e.g. type 2 gives 8 slots
     * within positions 1..20.
     */
    private int[] mAdIntervals = {5, 5, 8, 5};

    /**
     * Cleared when two page switches land within 1500 ms of each other; onScrolled returns early
     * while it is false.
     */
    private boolean mSwitchEnabled = true;
    private long mLastSwitchTime;
    /**
     * Wall-clock millis when a game was launched; onResume subtracts it to get whole seconds
     * played, then resets it to 0.
     */
    private long mGameStartTime;

    VideoEntity mAdVideo;

    @Override
    public void initView() {
        Logger.info(TAG, "initView()");
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_FFFF0C00));
        // Snapping stops every fling on exactly one item, so the vertical list behaves as
        // full-screen pages.
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        // The adapter is built only once and survives view recreation, while the listeners, layout
        // manager and snap helper are reattached on each call.
        if (mAdapter == null) {
            mAdapter = new SmallVideoAdapter(null);
        }
        mAdapter.setStateListener(this);
        mAdapter.setGameSelectListener(this);
        mLayoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!mSwitchEnabled) {
                    return;
                }
                if (dy > 0) {//向上滑动
                    if (mDragging) {
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Read once before the switch so every state uses the same index; it is -1 when
                // there is no adapter or the layout manager isn't linear.
                int pos = getFirstVisiblePosition(recyclerView);
                Logger.info(TAG, "onScrollStateChanged->newState:" + newState + " pos:" + pos + " mCurrPos:" + mCurrentPosition);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动
                        mDragging = true;
                        // Pauses as soon as a fling heads away from the current page instead of
                        // waiting for the scroll to go idle.
                        if (mCurrentPosition != pos && mCurrentPosition != -1) {
                            SmallVideoJzvdStd.pauseCurrentVideo();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                        mDragging = false;
                        onPageIdle();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://静止
                        // A fling that comes back to the same page, or settles before any page is
                        // chosen, preloads an ad item (ad_type 1). This happens only while JzvdMgr.getCurrentJzvd()
                        // returns null.
                        if ((mCurrentPosition == pos || mCurrentPosition == -1)) {
                            if (mDragging && mAdapter != null) {
                                VideoEntity entity = mAdapter.getItem(pos);
                                if (entity != null && entity.ad_type == 1) {
                                    if (JzvdMgr.getCurrentJzvd() == null) {
                                        View view = mRecyclerView.getLayoutManager().findViewByPosition(pos);
                                        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                                        if (holder != null && holder instanceof SmallVideoAdapter.ViewHolder && mAdapter != null) {
                                            mAdapter.preloadVideo(((SmallVideoAdapter.ViewHolder) holder).video, pos);
                                        }
                                    }
                                }
                            }
                        }
                        mDragging = false;

                        // onPageSelected ignores a pos equal to mCurrentPosition, so settling back
                        // on the same page keeps its player.
                        onPageSelected(pos);
                        // With 10 items, settling on pos 9 gives end 10, equal to the count, so
                        // the next batch is requested in append mode.
                        int end = pos + 1;
                        if (end == mAdapter.getItemCount()) {
                            onNearEnd();
                        }
                        // Otherwise, if the following item is an ad (ad_type 1), its URL is handed
                        // to VideoPreloader before the user swipes to it.
                        if (end < mAdapter.getItemCount()) {
                            VideoEntity nextVideo = (VideoEntity) mAdapter.getList().get(end);
                            if (nextVideo.ad_type == 1) {
                                VideoPreloader.getInstance().preload(nextVideo.getUrl());
                            }
                        }
                        break;
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefresh();
            //下拉刷新
        });
    }

    /**
     * Fetches the first page again in refresh mode and records an analytics event.
     */
    private void onRefresh() {
        onVisibilityChanged(true);
        MobclickAgent.onEvent(context, "xiaoshipinxialashuaxin");
    }

    /**
     * Shared by the no-network, error and empty views: shows the loading view and reloads in
     * refresh mode.
     */
    ViewClickListener mRetryListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            showLoading();
            onVisibilityChanged(true);
        }
    };

    /**
     * Acts only when the page really changes. For example, switches at t=1000 and t=2200 ms differ
     * by 1200 < 1500, so mSwitchEnabled becomes false; a later switch at t=4000 turns it back on.
     */
    private void onPageSelected(int position) {
        if (mCurrentPosition != position) {
            mCurrentPosition = position;
            JzvdStd.releaseAllVideos();
            onPlayPaused();
            onPageIdle();

            long cur = System.currentTimeMillis();
            if (cur - mLastSwitchTime < 1500L) {
                mSwitchEnabled = false;
            } else {
                mSwitchEnabled = true;
            }
            mLastSwitchTime = cur;

            // Preloads the newly selected page's player through the adapter, passing its position.
            View view = mRecyclerView.getLayoutManager().findViewByPosition(position);
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
            if (viewHolder != null && viewHolder instanceof SmallVideoAdapter.ViewHolder) {
                if (mAdapter != null) {
                    mAdapter.preloadVideo(((SmallVideoAdapter.ViewHolder) viewHolder).video, position);
                }
            }
        }
    }

    /**
     * Each show* method leaves exactly one of the five views visible: the list container or one of
     * the four placeholders.
     */
    public final void showContent() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.GONE);
    }

    /**
     * Returns early when the views are not bound, that is when mSwipeRefreshLayout is null.
     */
    public final void showNoNetwork() {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.VISIBLE);
        errorSmallVideo.setVisibility(View.GONE);
    }

    public final void showError() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.VISIBLE);
    }

    public final void showEmpty() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.VISIBLE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.GONE);
    }

    public final void showLoading() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.VISIBLE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.GONE);
    }

    /**
     * Marks the entity as an ad and puts it just after the first visible item, then scrolls to it.
     * With item 3 on screen the ad goes to index 4; with nothing visible (-1) it goes to index 0.
     * Without an adapter it is parked in mPendingAd and put first in the list by the next refresh.
     */
    public void insertAd(VideoEntity ad) {
        if (ad == null) {
            return;
        }
        ad.ad_type = 1;
        if (mAdapter == null) {
            mHasPendingAd = true;
            mPendingAd = ad;
        } else {
            int firstItem = getFirstVisiblePosition(mRecyclerView);
            List<VideoEntity> list = mAdapter.getList();
            list.add(firstItem + 1, ad);
            mAdapter.setCurrentPosition(firstItem + 1);
            mRecyclerView.scrollToPosition(firstItem + 1);
            mAdapter.notifyItemInserted(firstItem + 1);
        }
    }

    /**
     * @param refresh 是否下拉刷新
     */
    @Override
    public void onVisibilityChanged(final boolean refresh) {
        // When offline, items already on screen are kept and only the spinner stops; with an empty
        // list, only a refresh switches to the no-network view.
        if (!NetworkUtils2.isConnected(getActivity())) {
            if (null != mAdapter && mAdapter.getItemCount() > 0) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (refresh) {
                showNoNetwork();
            }
            return;
        }
        // A refresh restarts at the top, with adapter position 0 and no current page, so the first
        // idle scroll triggers onPageSelected again.
        if (refresh) {
            mAdapter.setCurrentPosition(0);
            mCurrentPosition = -1;
        }
        Map<String, String> params = new HashMap<>();
        // Every request sends the same fixed parameter, so refresh and load-more fetch the same
        // way and differ only in how handleResult merges the batch.
        params.put("type", "2");
        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // the subscriber changes views.
        ApiClient.getInstance(context).apiService.getVideoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, e.getMessage());
                        // On failure existing items stay on screen; the error view appears only
                        // when nothing is loaded.
                        if (null == mAdapter || mAdapter.getItemCount() == 0) {
                            showError();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object t) {
                        BaseEntity<List<VideoEntity>> entity = (BaseEntity<List<VideoEntity>>) t;
                        handleResult(entity);
                    }

                    // Null or empty data shows the empty view, but only for a refresh. Otherwise
                    // the batch is filtered and gets ads, then it either replaces the adapter's
                    // list (refresh) or is appended to it.
                    private void handleResult(BaseEntity<List<VideoEntity>> entity) {
                        final List<VideoEntity> list;
                        if (entity.data == null) {
                            if (refresh) {
                                showEmpty();
                            }
                        } else {
                            list = entity.data;
                            if (list != null && list.size() == 0) {
                                if (refresh) {
                                    showEmpty();
                                }
                            } else {
                                showContent();
                                // After a removal the next element shifts into slot i, so i is
                                // stepped back to check it as well.
                                for (int i = 0; i < list.size(); i++) {
                                    VideoEntity item = list.get(i);
                                    boolean isCollect = CollectionStore.getInstance(context).isCollected(item.getId());
                                    if (isCollect) {
                                        list.remove(item);
                                        i--;
                                    }
                                }
                                if (refresh) {
                                    insertAds(list, false);
                                    JzvdStd.releaseAllVideos();
                                    // An ad that insertAd queued before the adapter existed goes
                                    // to the very top of the fresh list.
                                    if (mHasPendingAd) {
                                        list.add(0, mPendingAd);
                                        mHasPendingAd = false;
                                    }
                                    mAdapter.setList(list);

                                    mRecyclerView.scrollToPosition(0);
                                } else {
                                    insertAds(list, true);
                                    mAdapter.appendList(list);
                                }
                            }
                        }

                        // The spinner stops 500 ms later, whether the result was empty or filled.
                        new DelayTask().delay(500L, (l) -> stopRefresh(l));
                    }

                    private void stopRefresh(long l) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_small_video;
    }

    @Override
    public void initListener() {
        initClickListener();
    }

    @Override
    public void initData() {
        // Average duration is dur_sum / play_count_sum with integer division, and 0 when nothing
        // was played. E.g. 2400 over 10 plays gives 240, which with more than 3 games picks type
        // 1; an average of 150 with 2 or 3 games picks type 2 (8 slots); with 4 or more games it
        // picks type 3; anything else keeps type 0.
        int totalDur = 0;
        Map<String, Integer> map = CollectionStore.getInstance(context).getPlayStats();
        int totalCount = map.get("play_count_sum");
        if (totalCount != 0) {
            totalDur = map.get("dur_sum") / totalCount;
        }
        long playGameCount = CollectionStore.getInstance(context).getPlayedGameCount();
        if (totalDur > 231 && playGameCount > 3) {
            mListType = 1;
        } else if (totalDur > 100 && playGameCount > 3) {
            mListType = 3;
        } else if (totalDur > 100 && playGameCount > 1) {
            mListType = 2;
        }
        Logger.info(TAG, "avgDur:" + totalDur + " playGameCount:" + playGameCount + " videoListType:" + mListType);
        onVisibilityChanged(true);
    }

    public void initClickListener() {
        noNetworkSmallVideo.setOnClickListener(mRetryListener);
        errorSmallVideo.setOnClickListener(mRetryListener);
        emptySmallVideo.setOnClickListener(mRetryListener);
    }

    @Override
    public void onPlayError() {
    }

    /**
     * Returns -1 when there is no adapter or when the layout manager can't be cast to
     * LinearLayoutManager (the exception is caught and logged); callers treat -1 as no page.
     */
    private int getFirstVisiblePosition(RecyclerView mRecyclerView) {
        if (mAdapter == null) {
            return -1;
        }
        try {
            LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            return lm.findFirstVisibleItemPosition();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return -1;
        }
    }

    /**
     * Releases every player when the views are torn down, so playback does not continue without
     * them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        JzvdStd.releaseAllVideos();
    }

    /**
     * If the current player is not a MyPlayerView, it is resumed in place. Otherwise the first
     * visible item's player is started from its view holder, if that holder is laid out.
     */
    private void resumePlayback() {
        Logger.info(TAG, "playOnResume->" + JzvdMgr.getCurrentJzvd());
        if (JzvdMgr.getCurrentJzvd() != null && !(JzvdMgr.getCurrentJzvd() instanceof MyPlayerView)) {
            SmallVideoJzvdStd.resumeCurrentVideo();
        } else {
            int pos = getFirstVisiblePosition(mRecyclerView);
            Logger.info(TAG, "playOnResume->pos:" + pos);
            if (pos != -1) {
                SmallVideoAdapter.ViewHolder holder = (SmallVideoAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(pos);
                Logger.info(TAG, "playOnResume->viewHolder:" + holder);
                if (holder != null) {
                    holder.video.startVideo();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume()");
        // Acts only while the main activity's current index is 1. Coming back from a game counts
        // one play, adds the elapsed whole seconds and stamps the play time; e.g. a start at 10000
        // ms and a resume at 75500 ms adds 65 s.
        if (((MainActivity) activity).getCurrentItemIndex() == 1) {
            loadIfReady();
            if (mAdapter != null) {
                mAdapter.resetButtonTexts();
            }
            if (mCurrentGame != null) {
                long dur = (System.currentTimeMillis() - mGameStartTime) / 1000;
                // Stats add up on the stored copy when one exists; otherwise the selected entity
                // becomes the first record.
                GameEntity game = CollectionStore.getInstance(context).findGame(mCurrentGame);
                if (game == null) {
                    game = mCurrentGame;
                }
                game.setPlay_count(game.getPlay_count() + 1);
                game.setPlay_time(System.currentTimeMillis());
                game.setDuration(game.getDuration() + dur);
                CollectionStore.getInstance(context).saveGame(game);
                Map<String, String> map = new HashMap<>();
                map.put("game_list", mCurrentGame.getGame_name());
                map.put(EventKeyUtils.getEventKey(mCurrentGame.getGame_name()), dur + "");
                MobclickAgent.onEventValue(context, "jinruxiaoyouxixiangqing", map, (int) dur);
                // Cleared so that a later resume without a new game is not counted again.
                mCurrentGame = null;
                mGameStartTime = 0;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause->" + stopOnPause);
    }

    /**
     * Resumes playback only when the first visible item's view type is 1.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        Logger.info(TAG, "visibleLoad");
        //视频列表
        int position = getFirstVisiblePosition(mRecyclerView);
        if (mAdapter != null && position != -1 && mAdapter.getItemViewType(position) == 1) {
            resumePlayback();
        }
    }

    @Override
    protected void onInvisible() {
        Logger.info(TAG, "onInvisible");
        SmallVideoJzvdStd.pauseCurrentVideo();
    }

    /**
     * Requests the next batch in append mode; the idle scroll handler calls it when the last item
     * is reached.
     */
    @Override
    public void onNearEnd() {
        MobclickAgent.onEvent(context, "xiaoshipinshanglajiazai");
        //上拉加载
        onVisibilityChanged(false);
    }

    @Override
    public void a(String gameId, int seconds) {
    }

    @Override
    public void a(String gameName, String gameId) {
        Logger.info(TAG, "gameClickCallback->s:" + gameName + " s1:" + gameId);
    }

    @Override
    public void onVideoPlaying(int id, int time) {
        onPageIdle();
    }

    @Override
    public void onVideoReplay(int id, int count) {
    }

    @Override
    public void onPlayCompleted() {
    }

    @Override
    public void onPlayPaused() {
        onPageIdle();
    }

    private void onPageIdle() {
    }

    private void onPlayerReset() {
    }

    @Override
    public void onBuffering() {
        onPlayPaused();
        onPlayerReset();
    }

    /**
     * Two seconds later it removes the item at position, scrolls to that index (which now holds
     * the following item) and preloads the player of the view the snap helper reports. Only
     * positions with an item after them qualify: with 5 items, 0..3.
     */
    @Override
    public void onVideoSelected(final int position) {
        if (position >= 0 && (position + 1) < mAdapter.getItemCount()) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.removeItem(position);
                    mRecyclerView.scrollToPosition(position);
                    View view = mSnapHelper.findSnapView(mLayoutManager);
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                    if (viewHolder != null && viewHolder instanceof SmallVideoAdapter.ViewHolder) {
                        if (mAdapter != null) {
                            mAdapter.preloadVideo(((SmallVideoAdapter.ViewHolder) viewHolder).video, position);
                        }
                    }
                }
            }, 2000L);
        }
    }

    /**
     * mLoaded guards refreshData, so repeated visibility callbacks resume playback only once.
     */
    public void onBecomeVisible() {
        if (!mLoaded) {
            mLoaded = true;
            refreshData();
        }
    }

    public void onBecomeInvisible() {
        mLoaded = false;
        onInvisible();
    }

    /**
     * For each chosen slot it reads the head of AdManager.ads, asks AdManager to load another ad,
     * and skips a null head. Slots are 1-based, so slot s goes to index s-1, and a slot past the
     * end appends. Slots are applied in ascending order on the growing list, so {3, 7} on 10 items
     * puts ads at indexes 2 and 6.
     */
    private void insertAds(List list, boolean appendMode) {
        int adCount = mAdIntervals[mListType];
        List<Integer> randomPositions = this.randomPositions(20, adCount);
        Logger.info(TAG, "insertAdToList:" + AdManager.ads.size());
        for (int j = 0; j < randomPositions.size(); j++) {
            if (AdManager.ads.size() > 0) {
                Object ad = AdManager.ads.get(0);
                AdManager.getInstance().loadAd(context, 0);
                if (ad == null) {
                    continue;
                }
                int pos = randomPositions.get(j) - 1;
                if (pos >= list.size()) {
                    list.add(ad);
                } else {
                    list.add(pos, ad);
                }
            } else {
                Logger.error(TAG, "insertAdToList error");
            }
        }
    }

    /**
     * Draws integers in 1..upper until count distinct values exist, rejecting any draw next to a
     * chosen value; a repeated draw leaves the set unchanged. If no free slot remains, the set is
     * cleared and drawing starts over. The result is sorted ascending, e.g. count 5 might give [2,
     * 6, 9, 14, 20].
     */
    private List<Integer> randomPositions(int upper, int count) {
        Set<Integer> set = new HashSet<>();
        while (set.size() < count) {
            if (!hasFreeSlot(set, upper)) {
                set.clear();
            }
            // Math.random() is in [0, 1), so 1 + r * 20 truncates to a value from 1 to 20.
            int rand = (int) (1 + Math.random() * upper);
            boolean adjacent = false;
            if (set.size() > 0) {
                //保证生成的数与集合中的数不相邻
                for (int v : set) {
                    if (v + 1 == rand) {
                        adjacent = true;
                        break;
                    }
                    if (v - 1 == rand) {
                        adjacent = true;
                        break;
                    }
                }
            }
            if (!adjacent) {
                set.add(rand);
            }
        }
        List<Integer> tmpList = new ArrayList<>(set);
        Collections.sort(tmpList);
        return tmpList;
    }

    /**
     * True if some v in 1..upper is neither taken nor next to a taken value; with {1, 3} and upper
     * 3 no v qualifies, so the caller starts over.
     */
    private boolean hasFreeSlot(Set<Integer> set, int upper) {
        for (int v = 1; v <= upper; v++) {
            if (!set.contains(v) && !set.contains(v - 1) && !set.contains(v + 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ad given to insertAd while no adapter existed; the next refresh consumes it and clears the
     * flag.
     */
    private boolean mHasPendingAd = false;
    private VideoEntity mPendingAd;

    @Override
    public void onGameSelected(GameEntity game) {
        if (game == null) return;
        mCurrentGame = game;
        mGameStartTime = System.currentTimeMillis();
        if (a_2.d_3.b(game.getGame_id())) {
            a_2.d_3.c(game.getGame_id());
        } else {
            if (game.getGame_id().contains("h5_")) {//h5
                Bundle bundle = new Bundle();
                bundle.putString("URL", game.getGame_url());
                ((BaseActivity) activity).jumpToWithBundle(WebViewActivity.class, bundle);
            } else {
                mCurrentGame = null;
                ToastUtils.show("游戏未授权");
            }
        }
    }
}
