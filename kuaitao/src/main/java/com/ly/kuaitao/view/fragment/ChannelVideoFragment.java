/*
 * Shows the server's video list (type "2") in a vertical list. Each loadMoreData call fetches the
 * page in nextPage and appends the results to the adapter's items, and initData asks for the first
 * page. The footer then shows normal, end or network error. A row tap opens VideoDetialActivity
 * with the entity and its position. A VideoEntityEvent carrying that position later removes the
 * row or replaces it. The fragment registers with the default EventBus in initListener and
 * unregisters in onDestroy.
 */
package com.ly.kuaitao.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ly.kuaitao.R;
import com.ly.kuaitao.api.ApiClient;
import com.ly.kuaitao.model.BaseEntity;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.model.eventbus.VideoEntityEvent;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.view.activity.shortvideo.VideoDetialActivity;
import com.ly.kuaitao.view.adapter.shortvideo.VideoAdapter;
import com.ly.kuaitao.widget.loadrecycleview.LoadMoreHelper;
import com.ly.kuaitao.widget.loadrecycleview.widget.LoadingFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The video channel (Main2Activity's "recommend" tab): the server's video list, page by page as
 * the list reaches its end. A tap opens VideoDetialActivity; its VideoEntityEvent updates the row
 * (a like) or removes it (HATE).
 */
public class ChannelVideoFragment extends LazyBaseLoadMoreFragment implements VideoAdapter.ItemClickListener {

    private static final String TAG = "ChannelVideoFragment";
    private VideoAdapter videoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_video;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The adapter is kept in videoAdapter so that loadMoreData and the event handler can read
        // and change its items.
        videoAdapter = new VideoAdapter(context, true);
        videoAdapter.setItemClickListener(this);
        return videoAdapter;
    }

    @Override
    public void initView() {
        // The layout manager is set before the base initView runs, so the list already has one
        // when the shared setup uses mRecyclerView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        super.initView();
    }

    @Override
    public void initListener() {
        // The isRegistered check skips a second register call, which EventBus rejects with an
        // exception for a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        loadMoreData();
    }

    @Override
    public void loadMoreData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("page", String.valueOf(nextPage));
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // adapter and footer updates in onNext and onError run on the UI thread.
        ApiClient.getInstance(context).apiService.getVideoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<List<VideoEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, e.getMessage());
                        // nextPage is left unchanged, so a retry through retryListener asks for
                        // the same page again.
                        LoadMoreHelper.setFooterViewState(activity, mRecyclerView, 20, LoadingFooter.State.NetWorkError, retryListener);
                    }

                    @Override
                    public void onNext(BaseEntity<List<VideoEntity>> entity) {
                        List<VideoEntity> list = entity.data;
                        if (list == null || list.isEmpty()) {
                            // no further page
                            lastPage = nextPage - 1;
                            LoadMoreHelper.setFooterViewState(activity, mRecyclerView, 20, LoadingFooter.State.TheEnd, null);
                            return;
                        }
                        // The current items are copied into a new list and the new page is
                        // appended, so setItems receives the whole list. For example, 20 shown
                        // plus 20 new gives 40.
                        List<Object> videos = new ArrayList<Object>(videoAdapter.getItems());
                        videos.addAll(list);
                        videoAdapter.setItems(videos, false, 0);
                        // The increment happens first, then lastPage takes the new value. After
                        // page 1 loads, both nextPage and lastPage are 2.
                        lastPage = ++nextPage;
                        LoadMoreHelper.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                });
    }

    @Override
    public void onItemClick(int position, VideoEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(VideoDetialActivity.KEY_VEDIO, entity);
        bundle.putInt(VideoDetialActivity.KEY_VIDEO_ENTITY_POSITION, position);
        openActivity(VideoDetialActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEntityEvent(VideoEntityEvent event) {
        if (event.action == VideoEntityEvent.Action.HATE) {
            videoAdapter.removeItem(event.position);
        } else {
            videoAdapter.updateItem(event.position, event.videoEntity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This call pairs with the register call in initListener, so the fragment stops receiving
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
