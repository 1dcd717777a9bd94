/*
 * Shows one short video in a player sized from the screen width, with a paged list of further
 * short videos below it. handleIntent, called from initData and onNewIntent, reads the video
 * entity from the intent and records history. It then prepares the player and starts a refreshing
 * list request. loadData fetches later pages, while isLoading and currentPage, shared with the
 * list response, stop overlapping requests and count pages. Tapping a listed item reopens this
 * activity with that item. Toggling collection flips the entity's flag, posts an event with its
 * position and stores it.
 */
package com.ly.kuaitao.view.activity.shortvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.bumptech.glide.Glide;
import com.ly.kuaitao.R;
import com.ly.kuaitao.api.ApiClient;
import com.ly.kuaitao.data.CollectionStore;
import com.ly.kuaitao.util.DisplayUtils;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.util.NetworkUtils2;
import com.ly.kuaitao.util.ToastUtils;
import com.ly.kuaitao.model.BaseEntity;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.model.eventbus.VideoEntityEvent;
import com.ly.kuaitao.view.adapter.shortvideo.VideoDetialAdapter;
import com.ly.kuaitao.widget.LoadingDialog2;
import com.ly.kuaitao.widget.MultipleStatusView;
import com.ly.kuaitao.widget.MyPlayerView;
import com.ly.kuaitao.widget.RLinearLayoutManager;
import com.ly.kuaitao.widget.loadrecycleview.LoadMoreHelper;
import com.ly.kuaitao.widget.loadrecycleview.widget.LoadingFooter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class VideoDetialActivity extends BaseLoadMoreActivity
        implements View.OnClickListener, VideoDetialAdapter.OnActionClickListener, VideoDetialAdapter
        .OnVideoItemClickListener {
    /**
     * Extra holding the Parcelable VideoEntity; when it is absent, handleIntent stops before
     * setting up the player or loading the list.
     */
    public static final String KEY_VEDIO = "VEDIO";
    public static final String KEY_IS_HISTORY = "IS_HISTORY"; // 是否历史记录列表跳转
    /**
     * Read with a default of -1 and passed unchanged in every VideoEntityEvent this screen posts.
     */
    public static final String KEY_VIDEO_ENTITY_POSITION = "VIDEO_ENTITY_POSITION"; //详情视频索引
    public static final int REQUEST_CODE_REFRESH = 101;
    private static final String TAG = "VideoDetialActivity";
    private static final int REQUEST_CODE_DETAIL = 101;
    private static final int REQUEST_CODE_OTHER = 102;
    VideoDetialAdapter videoAdapter;
    /**
     * Backing list for the adapter: cleared on a refresh and extended by every successful page.
     */
    List<Object> videoList;
    @BindView(R.id.main_multiplestatusview) MultipleStatusView mMultipleStatusView;
    @BindView(R.id.rl_vedio) MyPlayerView videoPlayer;
    private VideoEntity video;
    /**
     * Set just before a list request and cleared in both its error and success paths; loadData
     * does nothing while it is true.
     */
    private boolean isLoading = false;
    private boolean isHistory;
    private LoadingDialog2 loadingDialog2;
    private int retryCount;
    private float scrollRatio;
    private int pendingIndex;
    /**
     * Set by every handleIntent and cleared on the first onAutoComplete, so the delayed restart
     * happens once per handled intent.
     */
    private boolean needPrefetch;
    /**
     * True from handleIntent until finish or onDestroy.
     */
    private boolean isActive;
    private boolean isPaused;
    private int videoPosition;
    /**
     * Holds the list-request subscriptions so onDestroy can unsubscribe them and no response
     * reaches the views afterwards.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Most callbacks only log; onError re-requests the current video's details, and onAutoComplete
     * may close the loading dialog and schedule a restart.
     */
    private MyPlayerView.PlayStateListener playerStateListener = new MyPlayerView.PlayStateListener() {
        @Override
        public void onStart(int url) {
            Logger.debug(TAG, "====================onStatePreparing");
        }

        @Override
        public void onPrepared(int state) {
            Logger.debug(TAG, "====================onStateonPrepared");
        }

        @Override
        public void onPause(int state) {
            Logger.debug(TAG, "====================onStatePause");
        }

        @Override
        public void onResume(int state) {
            Logger.debug(TAG, "====================onStatePlaying");
        }

        @Override
        public void onStateChanged(int state) {
            Logger.debug(TAG, "====================onStateError");
        }

        @Override
        public void onError(int state) {
            loadVideoDetail(video);
        }

        @Override
        public void onReset(int state) {
            Logger.debug(TAG, "====================onStateAutoComplete");
        }

        @Override
        public void onAutoComplete(final int surfaceContainerHeight) {
            // The dialog is dismissed only when JzvdMgr.getCurrentJzvd() is non-null and its currentScreen equals 2.
            if (JzvdMgr.getCurrentJzvd() != null && JzvdMgr.getCurrentJzvd().currentScreen == Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                }
            }
            Logger.debug(TAG, "====================onStateNormal");
            // The flag is cleared before posting, so repeated callbacks queue at most one restart,
            // which runs 500 ms later.
            if (needPrefetch) {
                needPrefetch = false;
                Logger.debug(TAG, "====================预加载视频");
                videoPlayer.postDelayed(() -> replay(), 500);
            }
        }

        private void replay() {
            videoPlayer.startVideo();
        }

        @Override
        public void onProgress(int progress, long position, long duration) {}
    };
    /**
     * Both the replay click and cancelling the Wi-Fi prompt leave through onBackPressed, which may
     * be consumed by the player; the share callbacks do nothing.
     */
    MyPlayerView.MediaClickListener playerMediaListener = new MyPlayerView.MediaClickListener() {
        @Override
        public void onReplayClick() {onBackPressed();}

        @Override
        public void onRetryClick() {
            // currentPage is reset to 1 per intent and increases on each successful page, so retry
            // reloads only while no page has arrived yet.
            if (currentPage <= 1) {
                loadVideoList(true);
            }
        }

        @Override
        public void onWifiTipCancel() {onBackPressed();}

        @Override
        public void onShareWechat() {}

        @Override
        public void onShareMoments() {}

        @Override
        public void onShareQq() {}

        @Override
        public void onShareQzone() {}
    };
    /**
     * Share callbacks only log; onError does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger.info(TAG, "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger.info(TAG, "onResult" + share_media.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger.info(TAG, "onCancel");
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layout_vedio_detial;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Returns null unless initView has already assigned videoAdapter.
        return videoAdapter;
    }

    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The adapter and its listeners are set up before super.initView() so they exist when the
        // base setup runs.
        videoAdapter = new VideoDetialAdapter(this);
        videoAdapter.setOnItemClickListener(this);
        videoAdapter.setOnActionClickListener(this);

        mRecyclerView.setLayoutManager(new RLinearLayoutManager(this));
        super.initView();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height follows the screen width, e.g. a width of 1080 px gives (int)(1080 × 0.5638…) =
        // 609 px.
        params.height = (int) (DisplayUtils.getScreenWidth(this) * 0.5638888888888889);
        videoPlayer.setLayoutParams(params);
        videoPlayer.setmListener(playerStateListener);
        videoPlayer.setMediaOnClickListener(playerMediaListener);
        // The retry view shows loading again and runs a refreshing list request.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultipleStatusView.showLoading();
                loadVideoList(true);
            }
        });

        // Must exist before any list response arrives, since the response handler clears and
        // extends it.
        videoList = new ArrayList<>();
    }

    @Override
    public void initData() {
        // Releases any playing videos before handleIntent prepares the new one.
        Jzvd.releaseAllVideos();
        handleIntent(getIntent());
    }

    @Override
    public void loadData() {
        // Loads the next page without clearing; skipped when no video is set or a request is
        // already running.
        if (video == null || isLoading) return;
        loadVideoList(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calls onResume directly, so the saved player state is restored before the new intent is
        // handled.
        onResume();
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        isActive = true;
        needPrefetch = true;
        // Resets paging so the refreshing request below starts again from page 1.
        currentPage = 1;
        video = intent.getParcelableExtra(KEY_VEDIO);
        videoPosition = intent.getIntExtra(KEY_VIDEO_ENTITY_POSITION, -1);
        isHistory = intent.getBooleanExtra(KEY_IS_HISTORY, false);
        // History is written only when the screen was not opened from the history list.
        if (!isHistory) {
            CollectionStore.getInstance(getApplicationContext()).saveHistory(video);
        }
        if (video == null) return;
        videoAdapter.setVideo(video);
        // The cover image fills the player thumbnail, center-cropped, with no placeholder.
        Glide.with(activity).load(video.cover).placeholder(null).centerCrop().into(videoPlayer.thumbImageView);
        String videoUrl = video.getUrl();
        videoPlayer.setUp(videoUrl, "", 0);
        loadVideoList(true);
    }

    /**
     * Requests details for the given video on an io thread. Because there is no observeOn, the
     * subscriber callbacks also run there; errors are only logged.
     */
    private void loadVideoDetail(VideoEntity video) {
        Map<String, String> paras = new HashMap<>();
        paras.put("member_id", "0");
        paras.put("vid", video.id);
        paras.put("type", "2");
        paras.put("appid", "3");
        ApiClient.getInstance(activity).apiService.getVideoDetail(paras).subscribeOn(Schedulers.io())

                .subscribe(new rx.Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        handleResponse(baseEntity);
                    }

                    public void handleResponse(BaseEntity baseEntity) {
                    }
                });
    }

    private void loadVideoList(boolean refresh) {
        Logger.debug("==============", "loadNewsData");
        // When offline, shows the no-network view after 1 s and returns before isLoading is set,
        // so a later loadData can try again.
        if (!NetworkUtils2.isConnected(this)) {
            mMultipleStatusView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMultipleStatusView.showNoNetwork();
                }
            }, 1000);
            return;
        }
        isLoading = true;
        mMultipleStatusView.showLoading();

        // All request parameters are constants; the list type and app id match those used by
        // loadVideoDetail.
        Map<String, String> map = new HashMap<>();
        map.put("token", "YOUR_MEMBER_TOKEN");
        map.put("sign", "taokandian_android");
        map.put("channel", "5012");
        map.put("system", "1");
        map.put("status", "1");
        map.put("type", "2");
        map.put("appid", "3");
        // Runs the request on an io thread and delivers results on the main thread, which the view
        // updates below need.
        subscriptions.add(ApiClient.getInstance(getApplicationContext()).apiService.getShortVideoList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity<List<VideoEntity>>>() {
                    @Override
                    public void onCompleted() {
                        Logger.debug("==========", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        Logger.debug("==========", "e" + e.toString());
                        e.printStackTrace();
                        if (mMultipleStatusView.getViewStatus() != 2) {
                            mMultipleStatusView.showError();
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<List<VideoEntity>> listBaseEntity) {
                        handleResponse(listBaseEntity);
                    }

                    public void handleResponse(BaseEntity<List<VideoEntity>> listBaseEntity) {
                        isLoading = false;
                        List<VideoEntity> data = listBaseEntity.data;

                        // Example: a refresh returning 10 videos clears both lists and sets 10
                        // items; a following page of 10 makes videoList 20, but only the new 10 go
                        // to appendItems.
                        if (refresh) {
                            videoAdapter.clearItems();
                            videoList.clear();
                        }
                        // Counts successful pages only; failed requests leave it unchanged.
                        currentPage++;
                        videoList.addAll(data);
                        if (refresh) videoAdapter.setItems(videoList); else videoAdapter.appendItems(new ArrayList<Object>(data));
                        // Returns the load-more footer to its normal state so the next page can be
                        // requested.
                        LoadMoreHelper.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (mMultipleStatusView.getViewStatus() != 0) {
                            mMultipleStatusView.showContent();
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onActionClick(int id) {
        // Only the collection icon is handled; other ids are ignored.
        switch (id) {
            case R.id.iv_video_collection:
                toggleCollection();
                break;
        }
    }


    /**
     * Treats 0 as not collected and any other value as collected. Both branches flip the flag,
     * post an event and refresh the adapter before the entity is stored.
     */
    private void toggleCollection() {
        if (video.getIs_coll() == 0) {
            video.setIs_coll(1);
            // 通知信息流变更
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoEntityEvent(videoPosition, video));
            videoAdapter.notifyDataSetChanged();
            ToastUtils.show("已加入喜欢列表");
        } else {
            ToastUtils.show("取消喜欢成功");
            video.setIs_coll(0);
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoEntityEvent(videoPosition, video));
            videoAdapter.notifyDataSetChanged();
        }
        CollectionStore.getInstance(activity).saveCollection(video);
    }

    @Override
    public void onVideoItemClick(int position, VideoEntity item) {
        // Scrolls to the top, pauses and releases all players, then opens this activity again. The
        // new screen gets the tapped item, its list position and the current history flag.
        mRecyclerView.scrollToPosition(0);
        onPause();
        MyPlayerView.releaseAllVideos();
        Bundle extras = new Bundle();
        extras.putParcelable(KEY_VEDIO, item);
        extras.putInt(KEY_VIDEO_ENTITY_POSITION, position);
        extras.putBoolean(KEY_IS_HISTORY, isHistory);
        jumpToWithBundle(VideoDetialActivity.class, extras);
        // Records an analytics event for tapping a related recommendation.
        MobclickAgent.onEvent(this, "duanshipinxiangiqngdianjixiangguantuijian");
    }

    @Override
    public void onBackPressed() {
        // When MyPlayerView.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (MyPlayerView.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void finish() {
        // Cleared here as well as in onDestroy, so isActive is already false once finishing
        // starts.
        isActive = false;
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Saves player state when the activity pauses; onResume, and onNewIntent through it,
        // restore it.
        MyPlayerView.saveStateOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        MyPlayerView.resumeSavedState();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Stops pending list requests so their callbacks no longer update views of a destroyed
        // activity.
        subscriptions.unsubscribe();

        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }

        // Called only when JzvdMgr.getCurrentJzvd() is non-null.
        if (cn.jzvd.JzvdMgr.getCurrentJzvd() != null) {
            cn.jzvd.JzvdMgr.getCurrentJzvd().release();
        }
    }
}
