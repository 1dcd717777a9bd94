/*
 * Feeds a RecyclerView of full-height pages that mixes short videos with ad slots. Each item's
 * ad_type picks the holder: types 3 and 4 get the ad layout and are bound to a TTFullScreenVideoAd
 * or TTDrawFeedAd, and every other type gets the player layout. Player callbacks become
 * VideoStateCallback events and play records, using state that all bound holders share
 * (playingUrl, replayCount, currentPosition). Autoplay starts only for the item at
 * currentPosition, so callers set it before that item is bound. List changes go through
 * removeItem, replaceItem/restoreItem and updateList.
 */
package com.ly.kuaitao.view.adapter.smallvideo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.preload.VideoPreloader;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ly.kuaitao.R;
import com.ly.kuaitao.adapter.BaseRecyclerAdapter;
import com.ly.kuaitao.api.ApiClient;
import com.ly.kuaitao.data.CollectionStore;
import com.ly.kuaitao.model.BaseEntity;
import com.ly.kuaitao.model.GameEntity;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.widget.SmallVideoJzvdStd;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SmallVideoAdapter extends BaseRecyclerAdapter<VideoEntity, RecyclerView.ViewHolder> {
    /**
     * Number of restarts of the video in playingUrl. It resets to zero when a different URL starts
     * as a new play and is passed along with playing and replay events.
     */
    private int replayCount = 0;
    /**
     * Gates both new-play recording in onPlaying and the onNearEnd signal.
     */
    private boolean hasMore = true;
    /**
     * Index whose item starts playing automatically when bound; updated by setCurrentPosition and
     * by onUrlInvalid.
     */
    private int currentPosition = 0;
    /**
     * Copied into each player's progressVisible at bind time, so a change only affects items bound
     * afterwards.
     */
    private boolean autoPlay = true;
    private VideoStateCallback stateListener;
    private GameSelectListener gameSelectListener;
    /**
     * Ad buttons whose label a click has changed. Weak keys let buttons of discarded holders be
     * dropped, and the values are only placeholders.
     */
    private Map<Button, String> buttonStates = new WeakHashMap<>();
    private static final String TAG = SmallVideoAdapter.class.getSimpleName();
    /**
     * URL of the last video counted as a new play; an onStart for the same URL counts as a replay.
     */
    private String playingUrl;
    private VideoEntity playingEntity;
    /**
     * Holds only the last entity taken out by replaceItem, so restoreItem can undo just one
     * replacement.
     */
    private VideoEntity removedEntity;

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewTyp) {
        // Types 3 and 4 share the ad layout; any other type, including 0 for an empty list, uses
        // the video layout.
        switch (viewTyp) {
            case 4:
            case 3:
                View viewSNAdTypeView = inflate(R.layout.small_video_snad_item, parent);
                return new SNAdViewHolder(viewSNAdTypeView);
            default:
                break;
        }
        View view = inflate(R.layout.small_video_item, parent);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a null or empty list. Otherwise the item's own ad_type is the view type,
        // so onCreateHolder and onBindData must agree on which values are ads.
        if (getList() == null || getList().size() == 0) {
            return 0;
        }
        return getList().get(position).ad_type;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video)
        public SmallVideoJzvdStd video;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_ad_title)
        TextView tvAdTitle;
        @BindView(R.id.btn_ad)
        Button btnAd;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_ad_lable)
        public TextView tvAdLable;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for ad pages of ad_type 3 and 4; the ad's own view is placed inside videoLayout.
     */
    public static class SNAdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_layout)
        FrameLayout videoLayout;
        @BindView(R.id.tv_title)
        TextView tvAdTitle;
        @BindView(R.id.btn_ad)
        Button btnAd;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_ad_lable)
        public TextView tvAdLable;

        public SNAdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public SmallVideoAdapter(List lst) {
        super(lst);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final VideoEntity entity, final int position) {
        // ad_type 3 and 4 are bound as an ad, as onCreateHolder gives both the ad holder. Every
        // other type falls through to the ViewHolder cast below.
        if (entity.ad_type == 3 || entity.ad_type == 4) {
            Logger.debug(TAG, "SNAdViewHolder");
            final SNAdViewHolder snHolder = (SNAdViewHolder) holder;
            // Stretches each page to the parent's full height, so one item fills the list
            // viewport.
            ViewGroup.LayoutParams layoutParams = snHolder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            snHolder.itemView.setLayoutParams(layoutParams);
            // A full-screen ad is shown over the activity rather than inside the page, so context
            // must be an Activity here, and the holder's views stay unfilled.
            if (entity.adObj instanceof TTFullScreenVideoAd) {
                TTFullScreenVideoAd ad = (TTFullScreenVideoAd) entity.adObj;
                ad.showFullScreenVideoAd((Activity) context);
            } else {
                // Any other ad object is cast to a draw feed ad; a different type would throw
                // ClassCastException here.
                final TTDrawFeedAd drawAd = (TTDrawFeedAd) entity.adObj;
                List<View> clickViews = new ArrayList<>();
                clickViews.add(snHolder.btnAd);
                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(snHolder.videoLayout);
                creativeViews.add(snHolder.tvAdTitle);
                creativeViews.add(snHolder.tvAdLable);
                creativeViews.add(snHolder.ivIcon);
                // Only btnAd is a click view; the video area, title, label and icon are creative
                // views. Both click paths update the button label and log the same analytics
                // event.
                drawAd.registerViewForInteraction(snHolder.videoLayout, creativeViews, clickViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        Logger.debug(TAG, "onAdClicked");
                        updateDownloadButton(snHolder.btnAd);
                        MobclickAgent.onEvent(context, "xiaoshipinguanggao");
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        Logger.debug(TAG, "onAdCreativeClick" + drawAd.getInteractionType());
                        updateDownloadButton(snHolder.btnAd);
                        MobclickAgent.onEvent(context, "xiaoshipinguanggao");
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        Logger.debug(TAG, "onAdShow");
                        // Stops every player once the ad shows, then warms the cache for upcoming
                        // own videos.
                        JzvdStd.releaseAllVideos();
                        // preload at most three of the following own videos
                        int count = 0;
                        // Scanning starts at the ad's own position and counts only ad_type 1
                        // items. For example, with types 3,1,2,1,1,1 from position, the 2nd, 4th
                        // and 5th entries are preloaded and the loop breaks at the 6th.
                        for (int j = position; j < getItemCount(); j++) {
                            VideoEntity videoEntity = getList().get(j);
                            if (videoEntity.ad_type == 1) {
                                if (count > 2) {
                                    break;
                                }
                                VideoPreloader.getInstance().preload(videoEntity.getUrl());
                                count++;
                            }
                        }
                    }
                });
                //设置广告View
                View videoView = drawAd.getAdView();
                // The ad view is attached only if it has no parent yet, so a view already placed
                // elsewhere is not moved; the old child is removed first.
                if (videoView != null && videoView.getParent() == null) {
                    snHolder.videoLayout.removeAllViews();
                    snHolder.videoLayout.addView(videoView);
                }
                Logger.debug(TAG, "adtitle:" + entity.getTitle());
                snHolder.tvAdTitle.setText(drawAd.getTitle());
                snHolder.tvAdLable.setText(drawAd.getDescription());
                Logger.debug(TAG, "getButtonText:" + drawAd.getButtonText());
                // The label changes only when the ad supplies button text; otherwise a recycled
                // button keeps its previous text.
                if (drawAd.getButtonText() != null) {
                    snHolder.btnAd.setText((drawAd.getButtonText().contains("下载")) ? "立即下" : "立即下");
                }
                // The icon load skips Glide's memory cache and uses no placeholder or error image.
                Glide.with(context).load(drawAd.getIcon().getImageUrl()).asBitmap().skipMemoryCache(true).placeholder(null)
                        .error(null).into(snHolder.ivIcon);
            }
            // Ad items return here, so none of the video binding below runs for them.
            return;
        }

        final ViewHolder videoHolder = (ViewHolder) holder;
        Logger.debug(TAG, "position:" + position);
        ViewGroup.LayoutParams params = videoHolder.itemView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoHolder.itemView.setLayoutParams(params);
        Glide.with(context).load(entity.getCover()).into(videoHolder.video.thumbImageView);
        // Only the current page starts playback on bind; other pages get their cover and listener
        // but stay idle.
        if (position == currentPosition) {
            preloadVideo(videoHolder.video, position);
        }
        // Position and autoplay flag are rewritten on every bind, because a recycled player still
        // carries the previous item's values.
        videoHolder.video.positionInList = position;
        videoHolder.video.progressVisible = autoPlay;
        // A new listener is attached per bind and captures this entity and position, so callbacks
        // report the item now shown in this player.
        videoHolder.video.setVideoStateListener(new SmallVideoJzvdStd.VideoStateListener() {
            @Override
            public void onPlaying() {
                Logger.debug(TAG, "onStatePlaying " + entity.getTitle());
                playingEntity = entity;
                // A play counts as new only when its URL differs from playingUrl. For example,
                // playing A then B resets replayCount and records B, while a later onPlaying for B
                // records nothing.
                if (hasMore && (playingUrl == null || !playingUrl.equals(entity.getUrl()))) {
                    //统计播放次数
                    replayCount = 0;
                    CollectionStore.getInstance(context).recordPlay("1", entity.id, null);
                    CollectionStore.getInstance(context).savePlayedVideo(entity);
                    playingUrl = entity.getUrl();
                }
                if (stateListener != null) {
                    stateListener.onVideoPlaying(replayCount, position);
                }
            }

            @Override
            public void onStart() {
                // A restart of the URL already counted raises replayCount by one, and a play is
                // recorded only for the first five replays. For example, the 6th restart gives
                // replayCount 6, skips recordPlay and matches no analytics case, but still
                // notifies the listener.
                if (playingUrl != null && playingUrl.equals(entity.getUrl())) {
                    replayCount += 1;
                    if (replayCount < 6) {
                        CollectionStore.getInstance(context).recordPlay("1", entity.id, null);
                    }
                    if (stateListener != null) {
                        stateListener.onVideoReplay(replayCount, position);
                    }
                    Logger.debug(TAG, "onReplay-->" + entity.getTitle() + " " + replayCount);
                    switch (replayCount) {
                        case 1:
                            MobclickAgent.onEvent(context, "xiaoshipinbofangjieshuyici");
                            break;
                        case 2:
                            MobclickAgent.onEvent(context, "xiaoshipinbofangjieshuliangci");
                            break;
                        case 3:
                            MobclickAgent.onEvent(context, "xiaoshipinbofangjieshusanci");
                            break;
                        case 4:
                            MobclickAgent.onEvent(context, "xiaoshipinbofangjieshusici");
                            break;
                        case 5:
                            MobclickAgent.onEvent(context, "xiaoshipinbofangjieshuwuci");
                            break;
                    }
                }
            }

            @Override
            public void onPaused() {
                Logger.debug(TAG, "onStatePause-->");
                if (stateListener != null) {
                    stateListener.onPlayPaused();
                }
            }

            @Override
            public void onNormal() {
                // The player's normal state is reported to the listener as buffering.
                Logger.debug(TAG, "onStateBuffering-->");
                if (stateListener != null) {
                    stateListener.onBuffering();
                }
            }

            @Override
            public void onReplay() {
                // The player's onReplay callback is forwarded as onPlayCompleted; replay counting
                // happens in onStart instead.
                Logger.debug(TAG, "onStateAutoComplete-->");
                if (stateListener != null) {
                    stateListener.onPlayCompleted();
                }
            }

            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onNotFound() {
                // Reports the play to the server and asks the listener to select this position.
                reportVideoPlay(entity);
                if (stateListener != null) {
                    stateListener.onVideoSelected(position);
                }
            }

            @Override
            public void onError() {
                Logger.debug(TAG, "onError-->");
                if (stateListener != null) {
                    stateListener.onPlayError();
                }
            }

            @Override
            public void onUrlInvalid() {
                // currentPosition moves to this item before the null check, so a later rebind of
                // it starts playback again. The store refresh is best effort: on failure only the
                // stack trace is printed.
                currentPosition = position;
                if (entity == null) return;
                try {
                    CollectionStore.getInstance(context).updateVideo(entity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onProgress(int code, int extra) {
                // Buffering start is reported as a pause, and buffering end as playing again with
                // the current replayCount; other info codes are ignored.
                switch (code) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (stateListener != null) {
                            stateListener.onPlayPaused();
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (stateListener != null) {
                            stateListener.onVideoPlaying(replayCount, position);
                        }
                        break;
                    default:
                        break;
                }
            }

        });
        // video_status 2 shows the game promotion row (title, slogan, icon, button); every other
        // status shows only the plain title. Each branch sets every view's visibility because
        // holders are reused.
        if (entity.getVideo_status() == 2) {
            videoHolder.tvAdTitle.setText(entity.getTitle());
            videoHolder.tvAdLable.setText(entity.getSlogan());
            Glide.with(context).load(entity.getGame_icon_url_square()).asBitmap().skipMemoryCache(true).placeholder(null)
                    .error(null).into(videoHolder.ivIcon);
            videoHolder.btnAd.setOnClickListener((view) -> {
                notifyGameClick(entity, view);
            });
            videoHolder.tvTitle.setVisibility(View.GONE);
            videoHolder.tvAdLable.setVisibility(View.VISIBLE);
            videoHolder.tvAdTitle.setVisibility(View.VISIBLE);
            videoHolder.btnAd.setVisibility(View.VISIBLE);
            videoHolder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            videoHolder.tvTitle.setText(entity.getTitle());
            videoHolder.tvTitle.setVisibility(View.VISIBLE);
            videoHolder.tvAdLable.setVisibility(View.GONE);
            videoHolder.tvAdTitle.setVisibility(View.GONE);
            videoHolder.btnAd.setVisibility(View.GONE);
            videoHolder.ivIcon.setVisibility(View.GONE);
        }

        // Fires only when exactly the seventh-from-last item is bound. For example, with 20 items
        // that is position 13, and binding it again fires again.
        if (hasMore && position == getItemCount() - 7 && stateListener != null) {
            stateListener.onNearEnd();
        }
    }

    /**
     * Copies the game fields of a promoted video into a new GameEntity. Nothing happens if no
     * listener is set.
     */
    private void notifyGameClick(VideoEntity entity, View view) {
        GameEntity gameEntity = new GameEntity();
        gameEntity.setGame_id(entity.getGame_id());
        gameEntity.setGame_name(entity.getTitle());
        gameEntity.setGame_icon_url_square(entity.getGame_icon_url_square());
        gameEntity.setSlogan(entity.getSlogan());
        gameEntity.setGame_url(entity.getGame_url());
        if (gameSelectListener != null) {
            gameSelectListener.onGameSelected(gameEntity);
        }
    }

    /**
     * Moves an ad button's label between download states: the initial or resume label becomes the
     * in-progress one, and in-progress becomes resume; any other label is left alone. Every button
     * passed in is remembered so that resetButtonTexts can reach it.
     */
    private void updateDownloadButton(Button button) {
        if ("立即下".equals(button.getText().toString()) || "继续下载".equals(button.getText().toString())) {
            button.setText("下载中");
        } else if ("下载中".equals(button.getText().toString())) {
            button.setText("继续下载");
        }
        buttonStates.put(button, "");
    }

    /**
     * Sets the same label on every remembered button the weak map still holds, whatever its
     * current state.
     */
    public void resetButtonTexts() {
        for (Button button : buttonStates.keySet()) {
            button.setText("立即玩");
        }
    }

    /**
     * Sends a play report with fixed member, type and app values, subscribed on the IO scheduler;
     * the result is ignored and errors are only logged.
     */
    private void reportVideoPlay(VideoEntity entity) {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", "0");
        map.put("vid", entity.id);
        map.put("type", "1");
        map.put("appid", "1");
        ApiClient.getInstance(context).apiService.reportPlay(map).subscribeOn(rx.schedulers.Schedulers.io())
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

                    }
                });
    }

    /**
     * Removes the entry and rebinds every item from position to the end, so the positions captured
     * by their listeners stay current.
     */
    public void removeItem(int position) {
        getList().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, (getItemCount() - position));
    }

    public void updateList(int index, List<VideoEntity> list) {
        if (list == null) return;
        // Swaps in the caller's list itself, rebinds from index to the old end and inserts the
        // items after it.
        int oldSize = getItemCount();
        items = list;
        // For example, with 10 old items, index 8 and a new list of 15, items 8 and 9 are rebound
        // and 5 items are inserted at 10.
        notifyItemRangeChanged(index, oldSize - index);
        notifyItemRangeInserted(oldSize, list.size() - oldSize);
    }

    /**
     * Ignores out-of-range indexes. setUp and start run 50 ms later on the view's message queue,
     * and any exception during the lookup is printed and swallowed.
     */
    public void preloadVideo(SmallVideoJzvdStd videoView, int index) {
        if (index < 0 || index >= getList().size()) return;
        try {
            Object obj = getList().get(index);
            if (obj != null && (obj instanceof VideoEntity)) {
                videoView.postDelayed(() -> {
                    bindVideo(obj, videoView);
                }, 50);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the entity's URL and title into the player and starts playback right away.
     */
    private static void bindVideo(Object obj, SmallVideoJzvdStd videoView) {
        VideoEntity entity = (VideoEntity) obj;
        String url = entity.getUrl();
        Logger.debug(TAG, "setVideoUp->url" + url);
        videoView.setUp(url, entity.getTitle(), 1);
        videoView.startVideo();
    }

    /**
     * Swaps the item in place and keeps the old one for restoreItem. For example, replacing A at 2
     * with B saves A; restoreItem(2) then puts A back and saves B.
     */
    public void replaceItem(int position, VideoEntity model) {
        removedEntity = getList().get(position);
        getList().remove(position);
        getList().add(position, model);
        notifyItemChanged(position);
    }

    public void restoreItem(int position) {
        replaceItem(position, removedEntity);
    }

    /**
     * Takes effect on the next bind of each item.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public VideoEntity getItem(int position) {
        return getList().get(position);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setStateListener(VideoStateCallback stateListener) {
        this.stateListener = stateListener;
    }

    public void setGameSelectListener(GameSelectListener gameSelectListener) {
        this.gameSelectListener = gameSelectListener;
    }

    /**
     * Events the screen receives from the active player: selection, playing and replay with
     * counts, errors, pauses, buffering, completion and nearing the list end.
     */
    public interface VideoStateCallback {
        void onVideoSelected(int position);

        void onVideoPlaying(int replayCount, int position);

        void onVideoReplay(int replayCount, int position);

        void onPlayError();

        void onNearEnd();

        void onPlayPaused();

        void onBuffering();

        void onPlayCompleted();
    }

    public interface GameSelectListener {
        void onGameSelected(GameEntity entity);
    }

}
