/*
 * Feeds a vertical list of full-height video rows and express-ad rows, and relays player events to
 * an outside CallBack. onCreateHolder picks the holder from the ad_type that getItemViewType
 * reports, and onHolder binds it. A video row auto-starts through setVideoUp when it sits at
 * initPlayPos, gets a fresh state listener that forwards to CallBack, and requests more data when
 * it is seven rows from the end. The replay count, the start position and the last expanded row
 * live in adapter fields shared by all rows. Listeners capture their bound position, so list edits
 * notify every shifted row to rebind.
 */
package com.lordera.tm.adapter.video;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.blankj.utilcode.util.AppUtils;
import com.lordera.tm.R;
import com.lordera.tm.activity.WebViewActivity;
import com.lordera.tm.adapter.BaseRecAdapter;
import com.lordera.tm.db.DBService;
import com.lordera.tm.eventbus.PackageNameBus;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.RxTimer;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.view.SmallVideoJzvdStd;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds full-height items of two kinds. Entries with ad_type 3 or 4 host an express ad view; every
 * other entry is a video item with a collapsible condition line. Only the most recently expanded
 * row is remembered, in shared fields.
 */
public class SmallVideoAdapter extends BaseRecAdapter<SearchResultItemResponse, RecyclerView.ViewHolder> {

    private static final String TAG = SmallVideoAdapter.class.getSimpleName();

    /**
     * videoPlayCount counts replays across all rows for the adapter's lifetime and is passed on
     * every playing or replay callback. initPlayPos is the row that starts playback when it binds.
     */
    private int videoPlayCount = 0, initPlayPos = 0;

    private CallBack mCallBack;

    /**
     * Copied into each video view at bind, so a change through setLoadingProgressBar reaches only
     * rows bound afterwards.
     */
    private boolean mShowLoadingProgressBar = true;

    /**
     * mVideoEntity is the entity of the row that last reported playing. mPreChangeItem is the item
     * that the last changeItem call replaced.
     */
    private SearchResultItemResponse mVideoEntity, mPreChangeItem;

    private String currUrl;

    /**
     * Gates the load-more request in onHolder.
     */
    private boolean isHomePage = true;

    private OnNoLandPageItemClickListener onNoLandPageItemClickListener;

    public SmallVideoAdapter(List<SearchResultItemResponse> list) {
        super(list);
    }

    @Override
    public void onHolder(RecyclerView.ViewHolder baseHolder, SearchResultItemResponse entity, int position) {

        // ad_type 3 and 4 take this branch, as onCreateHolder gives both the ad holder; adObj must
        // be a TTNativeExpressAd or the cast throws.
        if (entity.ad_type == 3 || entity.ad_type == 4) {

            LogUtil.d(TAG, "SNAdViewHolder");

            SNAdViewHolder holder = (SNAdViewHolder) baseHolder;

            // Each bind forces the row to the parent's full height, so one item fills the list.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(layoutParams);

            TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) entity.adObj;

            // Empties a recycled holder of its previous ad before this entry's view goes in.
            holder.videoLayout.removeAllViews();

            View expressView = ttNativeExpressAd.getExpressAdView();
            // A View may have only one parent, and this express view can still sit in another
            // holder's layout. addView throws if it is not detached first.
            if (expressView.getParent() != null) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            }

            holder.videoLayout.addView(expressView);

        } else {

            ViewHolder holder = (ViewHolder) baseHolder;

            LogUtil.d(TAG, "position:" + position);

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(layoutParams);

            Glide.with(context).load(entity.getIcon()).into(holder.ivResultItemIcon);

            // Auto-start on bind happens only for the row at initPlayPos. Other rows start only
            // when setVideoUp is called from outside.
            if (position == initPlayPos) {
                setVideoUp(holder.video, position);
            }

            // Refreshed on every bind because recycled video views move between positions.
            holder.video.positionInList = position;

            holder.video.mShowLoadingProgressBar = mShowLoadingProgressBar;

            // A new listener is set on every bind and captures this entity, holder and position. A
            // row whose position shifts must therefore be rebound, or its callbacks report the old
            // position.
            holder.video.setVideoStateListener(new SmallVideoJzvdStd.VideoStateListener() {

                @Override
                public void onStatePlaying() {

                    LogUtil.d(TAG, "onStatePlaying " + entity.getTitle());

                    mVideoEntity = entity;

                    // Only the first playing event after a bind arms a timer. 5000 ms later it
                    // expands the condition text by clicking the toggle, unless the user already
                    // expanded it (tag not null).
                    if (holder.rxTimer == null) {

                        holder.rxTimer = new RxTimer();

                        holder.rxTimer.timer(5000, number -> {
                            if (holder.btnUpwardDownward.getTag() == null) {
                                holder.btnUpwardDownward.performClick();
                            }
                        });
                    }

                    if (mCallBack != null)
                        mCallBack.onStatePlaying(videoPlayCount, position);
                }

                @Override
                public void onReplay() {

                    // The count is adapter-wide, not per row. For example, the third replay
                    // overall logs the third event even if the replays came from different videos.
                    videoPlayCount++;

                    int videoCount = videoPlayCount;

                    if (mCallBack != null)
                        mCallBack.onReplay(videoPlayCount, position);

                    LogUtil.d(TAG, "onReplay-->" + entity.getTitle() + " " + videoPlayCount);
                    // Counts 1 through 5 each log a distinct analytics event, and later replays
                    // log none.
                    switch (videoCount) {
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

                @Override
                public void onStatePause() {

                    LogUtil.d(TAG, "onStatePause-->");

                    if (mCallBack != null)
                        mCallBack.onStatePause();
                }

                @Override
                public void onStateBuffering() {

                    LogUtil.d(TAG, "onStateBuffering-->");

                    // Stores the position of the buffering row in shared preferences under the key
                    // SP_VIDEO_AD_PAGE_POS.
                    SharedPreferencesUtil.saveData(context, "SP_VIDEO_AD_PAGE_POS", position);

                    if (mCallBack != null)
                        mCallBack.onStateBuffering();
                }

                @Override
                public void onStateAutoComplete() {
                    LogUtil.d(TAG, "onStateAutoComplete-->");
                    if (mCallBack != null)
                        mCallBack.onStateAutoComplete();
                }

                @Override
                public void onError() {

                    LogUtil.d(TAG, "onError-->");

                    if (mCallBack != null)
                        mCallBack.onStateError();
                }

                @Override
                public void onInfo(int what, int extra) {

                    // Buffering start is reported as a pause and buffering end as playing again,
                    // so the callback sees a stall as a pause. Other info codes are ignored.
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            if (mCallBack != null)
                                mCallBack.onStatePause();
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            if (mCallBack != null)
                                mCallBack.onStatePlaying(videoPlayCount, position);
                            break;
                    }
                }

                @Override
                public void onErrorUrl() {
                    // A bad URL passes this row's position to the callback, which chooses what
                    // plays next.
                    if (mCallBack != null)
                        mCallBack.playNextVideo(position);
                }

                @Override
                public void onDoubleClick() {

                }

                @Override
                public void showUrlNotFound() {
                    // Marks this row to auto-start the next time it is bound.
                    initPlayPos = position;

                    if (entity == null) {

                    }
                }
            });

            // Fires each time the row seven from the end binds, and only on the home page. For
            // example, with 20 items it fires on position 13.
            if (isHomePage && position == getItemCount() - 7) {
                if (mCallBack != null) {
                    mCallBack.loadMoreData();
                }
            }

            // Reset after the listener is attached, so the first playing event of this binding
            // arms a new timer.
            holder.rxTimer = null;

            holder.tvResultItemTitle.setText(entity.getTitle());

            int max_money = entity.getMax_money();
            if (max_money > 0) {
                // The amount is in hundredths, and the format drops zero decimals. For example,
                // 1500 shows 15, 1550 uses one decimal for 15.5, and 1555 shows 15.55. A zero or
                // negative amount gets the fixed zero text.
                String fromat = max_money % 100 == 0 ? "最高可提%.0f元" : max_money % 10 == 0 ? "最高可提%.1f元" : "最高可提%.2f元";
                holder.tvResultItemMaxMoney.setText(String.format(fromat, (float) max_money / 100.0));
            } else {
                holder.tvResultItemMaxMoney.setText("最高可提0元");
            }

            String condition = entity.getCondition();

            if (condition != null) {
                // The tokens [keti] and [buketi] become inline img tags whose src is the decimal
                // resource id of the matching icon, each followed by a non-breaking space.
                condition = condition.replaceAll("\\[keti\\]", "<img src='" + R.drawable.icon_condition_keti + "' style=\"display: inline-block;vertical-align: middle;\">&nbsp;");
                condition = condition.replaceAll("\\[buketi\\]", "<img src='" + R.drawable.icon_condition_buketi + "' style=\"display: inline-block;vertical-align: middle;\">&nbsp;");
            }

            // img sources are drawable resource ids
            holder.tvResultItemCondition.setText(Html.fromHtml(condition == null ? "" : condition, source -> {
                // Reads the src back as a resource id and scales the icon by 1.4, so a 20x20
                // intrinsic size is drawn at 28x28.
                int resId = Integer.parseInt(source);
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, (int) (1.4 * drawable.getIntrinsicWidth()), (int) (1.4 * drawable.getIntrinsicHeight()));
                return drawable;
            }, null));

            // A recycled holder may arrive expanded, so every bind resets it to collapsed: null
            // tag, one line, upward icon and no background.
            holder.btnUpwardDownward.setTag(null);
            holder.tvResultItemCondition.setMaxLines(1);
            holder.tvResultItemCondition.requestLayout();
            holder.btnUpwardDownward.setImageResource(R.mipmap.btn_video_item_upward);
            holder.flVideoInfoItem.setBackground(null);

            holder.btnUpwardDownward.setOnClickListener(v -> {

                // The tag carries the state: null means collapsed and "downward" means expanded.
                if (v.getTag() == null) {

                    v.setTag("downward");

                    holder.tvResultItemCondition.setMaxLines(Integer.MAX_VALUE);
                    holder.tvResultItemCondition.requestLayout();
                    holder.btnUpwardDownward.setImageResource(R.mipmap.btn_video_item_downward);
                    holder.flVideoInfoItem.setBackgroundResource(R.drawable.bg_video_info_item_bottom);

                    // Remembers this row so resetBtnUpwardDownward can collapse it when another
                    // video is set up.
                    btnUpwardDownward = holder.btnUpwardDownward;
                    tvResultItemCondition = holder.tvResultItemCondition;
                    flVideoInfoItem = holder.flVideoInfoItem;

                } else {

                    v.setTag(null);
                    holder.tvResultItemCondition.setMaxLines(1);
                    holder.tvResultItemCondition.requestLayout();
                    holder.btnUpwardDownward.setImageResource(R.mipmap.btn_video_item_upward);
                    holder.flVideoInfoItem.setBackground(null);
                }
            });

            // A double_reward of 1 shows the time-coin view. INVISIBLE keeps its space, so the
            // layout does not shift between rows.
            if (entity.getDouble_reward() == 1) {
                holder.tvResultItemTimecoin.setVisibility(View.VISIBLE);
            } else {
                holder.tvResultItemTimecoin.setVisibility(View.INVISIBLE);
            }

            holder.flResultItemCash.setOnClickListener(v -> {
                // Records the item in the database with from set to 2 and posts its package name
                // on the event bus before anything opens.
                entity.setFrom(2);

                DBService.getInstance(context).insertResultItem(entity);

                String packageName = entity.getPackage_name();

                PackageNameBus packageNameBus = new PackageNameBus();
                packageNameBus.setPackageName(packageName);
                EventBus.getDefault().post(packageNameBus);

                // An installed app is launched directly. Otherwise the landing page opens in
                // WebViewActivity, or, when the item has no landing page, the no-landing-page
                // listener receives it.
                if (AppUtils.isAppInstalled(packageName)) {
                    AppUtils.launchApp(packageName);
                } else {
                    if (TextUtils.isEmpty(entity.getLanding_page())) {
                        onNoLandPageItemClickListener.onNoLandPageItemClick(entity);
                        return;
                    }
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("URL", entity.getLanding_page());
                    intent.putExtra("ICON", entity.getIcon());
                    intent.putExtra("NAME", entity.getTitle());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Widgets of the last expanded row, written by the expand branch in onHolder and read by
     * resetBtnUpwardDownward. A collapse does not clear them, but the collapse nulls their tag, so
     * the reset then skips them.
     */
    ImageView btnUpwardDownward;
    TextView tvResultItemCondition;
    View flVideoInfoItem;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public SmallVideoJzvdStd video;
        ImageView ivResultItemIcon;
        TextView tvResultItemMaxMoney;
        TextView tvResultItemTitle;
        TextView btnResultItemNocash;
        TextView tvResultItemCondition;
        FrameLayout flResultItemCash;
        ImageView btnUpwardDownward;
        View tvResultItemTimecoin;
        View flVideoInfoItem;

        /**
         * Auto-expand timer for the current binding; null means no timer has been armed since the
         * last bind.
         */
        RxTimer rxTimer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class SNAdViewHolder extends RecyclerView.ViewHolder {

        FrameLayout videoLayout;

        public SNAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Moves the label from either of the first two texts to an in-progress text, or from the
     * in-progress text to the resume text, then records the button for resetBtnAd.
     */
    private void btnAdClick(Button btnAd) {

        if ("立即下".equals(btnAd.getText().toString()) || "继续下载".equals(btnAd.getText().toString())) {
            btnAd.setText("下载中");
        } else if ("下载中".equals(btnAd.getText().toString())) {
            btnAd.setText("继续下载");
        }

        mBtnAdMap.put(btnAd, "");
    }

    /**
     * Used as a weak set: the values are empty strings, and a button drops out once nothing else
     * references it.
     */
    private Map<Button, String> mBtnAdMap = new WeakHashMap<>();

    /**
     * Sets every recorded button back to one shared label.
     */
    public void resetBtnAd() {
        for (Button btn : mBtnAdMap.keySet()) {
            btn.setText("立即玩");
        }
    }

    /**
     * Rows after pos are rebound because their listeners captured the old positions. For example,
     * with 10 items, removing 3 leaves 9 and rebinds positions 3 to 8 (9 - 3 = 6).
     */
    public void removeItem(int pos) {
        getData().remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, getItemCount() - pos);
    }

    public void addNewData(int lastNeedSendAdPos, List<SearchResultItemResponse> adBeans) {
        if (adBeans == null) {
            return;
        }
        // Replaces the whole list, rebinds from lastNeedSendAdPos to the old end and inserts the
        // items after it.
        int oldSize = getItemCount();
        // Expects adBeans to start with the current items. For example, with old size 10,
        // lastNeedSendAdPos 7 and new size 15, rows 7 to 9 are rebound and rows 10 to 14 are
        // inserted.
        this.list = adBeans;
        notifyItemRangeChanged(lastNeedSendAdPos, oldSize - lastNeedSendAdPos);
        notifyItemRangeInserted(oldSize, list.size() - oldSize);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        // viewType is the ad_type from getItemViewType. Values 3 and 4 share the ad layout, and
        // every other value gets the video layout.
        if (viewType == 3 || viewType == 4)
            return new SNAdViewHolder(getViewByRes(R.layout.small_video_snad_item, parent));

        return new ViewHolder(getViewByRes(R.layout.small_video_item, parent));
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list reports type 0, which gets the video holder.
        if (getData() == null || getData().size() == 0)
            return 0;

        return getData().get(position).ad_type;
    }

    public void setVideoUp(SmallVideoJzvdStd video, int position) {

        // Out-of-range positions are ignored instead of throwing.
        if (position < 0 || position >= getData().size())
            return;

        try {

            Object object = getData().get(position);
            if (object == null)
                return;

            if (object instanceof SearchResultItemResponse) {

                // Collapses the previously expanded row before the new video starts.
                resetBtnUpwardDownward();
                // setUp and startVideo run 50 ms later on the view's queue. The entity is taken
                // from the list now, so a list edit during the delay does not change which video
                // plays.
                video.postDelayed(() -> {
                    SearchResultItemResponse entity = (SearchResultItemResponse) object;

                    String videoUrl = entity.getVideo_url();

                    LogUtil.d(TAG, "setVideoUp->url" + videoUrl);

                    video.setUp(videoUrl, entity.getTitle(), 1);

                    video.startVideo();

                }, 50);
            }
        } catch (Exception e) {
            // Failures while scheduling are only printed, and no video is started.
            e.printStackTrace();
        }
    }

    private void resetBtnUpwardDownward() {
        // Acts only when some row was expanded and is still expanded (its tag is non-null).
        if (btnUpwardDownward != null && btnUpwardDownward.getTag() != null) {
            btnUpwardDownward.setTag(null);
            tvResultItemCondition.setMaxLines(1);
            tvResultItemCondition.requestLayout();
            btnUpwardDownward.setImageResource(R.mipmap.btn_video_item_upward);
            flVideoInfoItem.setBackground(null);
        }
    }

    /**
     * Keeps the replaced item so changeItem(position) can swap it back. For example, with A at p,
     * changeItem(p, B) saves A, and changeItem(p) then restores A and saves B, so repeated calls
     * toggle.
     */
    public void changeItem(int position, SearchResultItemResponse changeValue) {
        mPreChangeItem = getData().get(position);
        getData().remove(position);
        getData().add(position, changeValue);
        notifyItemChanged(position);
    }

    public void changeItem(int position) {
        changeItem(position, mPreChangeItem);
    }

    public void setLoadingProgressBar(boolean showLoadingProgressBar) {
        mShowLoadingProgressBar = showLoadingProgressBar;
    }

    public SearchResultItemResponse getItemVideoEntity(int position) {
        return getData().get(position);
    }

    public void setInitPlayPos(int initPlayPos) {
        this.initPlayPos = initPlayPos;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Player events forwarded from each video row's listener, plus loadMoreData from onHolder's
     * near-end check.
     */
    public interface CallBack {

        void onStatePlaying(int videoCount, int position);

        void onReplay(int videoCount, int position);

        void onStatePause();

        void onStateError();

        void onStateBuffering();

        void onStateAutoComplete();

        void playNextVideo(int predictPosition);

        void loadMoreData();
    }

    public void setOnNoLandPageItemClickListener(OnNoLandPageItemClickListener onNoLandPageItemClickListener) {
        this.onNoLandPageItemClickListener = onNoLandPageItemClickListener;
    }

    public interface OnNoLandPageItemClickListener {
        void onNoLandPageItemClick(SearchResultItemResponse entity);
    }
}
