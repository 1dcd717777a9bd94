/*
 * Feeds a RecyclerView that shows one video's detail header, a related-recommendation title row
 * and then a list of related videos. The items list holds two Integer markers, added by setItems
 * at indices 0 and 1, followed by the caller's objects. getItemViewType turns each position into a
 * row type from the video field, the class of the entry and the position. onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it. Header icon taps and video row taps
 * are passed to the two listener interfaces, which may be left unset.
 */
package com.ly.kuaitao.view.adapter.shortvideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ly.kuaitao.R;
import com.ly.kuaitao.listener.ViewClickListener;
import com.ly.kuaitao.util.CountFormatter;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.widget.LetterSpacingEllipsisTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoDetialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO_ITEM = 1;
    private static final int TYPE_RELATED = 2;
    private static final int TYPE_OTHER = 3;
    private static final int TYPE_HEADER = 5;
    /**
     * getItemCount reads this list's size directly, so the two marker entries count as rows and
     * positions index it without any offset.
     */
    List<Object> items = new ArrayList<>();
    private VideoEntity video;
    private Context context;
    private boolean isLoaded;
    private RecyclerView.ViewHolder currentHolder;


    private VideoDetialAdapter.OnVideoItemClickListener itemClickListener;
    private VideoDetialAdapter.OnActionClickListener actionListener;

    public VideoDetialAdapter(Context context) {
        this.context = context;
    }


    /**
     * Only row 0 is redrawn, and getItemViewType reports row 0 as the header only while this field
     * is non-null.
     */
    public void setVideo(VideoEntity video) {
        this.video = video;
        notifyItemChanged(0);
    }

    public void setOnItemClickListener(VideoDetialAdapter.OnVideoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnActionClickListener(VideoDetialAdapter.OnActionClickListener listener) {
        this.actionListener = listener;
    }

    /**
     * 追加items
     */
    public void appendItems(List<Object> newItems) {
        if (newItems == null || newItems.size() == 0) {
            return;
        }
        // The old count is read before addAll, so the inserted range starts at the previous end.
        // For example, 5 rows plus 3 new items notifies an insert at position 5 of 3 rows.
        int position = getItemCount();
        items.addAll(newItems);
        notifyItemRangeInserted(position, newItems.size());
    }

    /**
     * 设置items，前面插入头部和相关推荐两个占位
     */
    public void setItems(List<Object> newItems) {
        // An empty or null list returns before the markers are added, so the list and its
        // placeholders stay unchanged.
        if (newItems == null || newItems.size() == 0) {
            return;
        }


        // The markers are the int constants boxed as Integer. They are never VideoEntity, so
        // getItemViewType decides their rows from the position checks alone.
        items.add(0, TYPE_HEADER);
        items.add(1, TYPE_RELATED);

        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 更新单个视频
     */
    public void updateVideo(int position, VideoEntity video) {
        if (items == null || items.size() == 0) {
            return;
        }
        if (position >= items.size()) {
            return;
        }
        // Marker rows and other non-video entries are skipped, along with out-of-range positions
        // checked above.
        if (!(items.get(position) instanceof VideoEntity)) {
            return;
        }
        // Nothing changes unless the ids match (TextUtils.equals also treats two nulls as equal).
        // On a match the stored entity is marked clicked, takes the reward flag from the argument,
        // and only that row is redrawn.
        if (TextUtils.equals(((VideoEntity) items.get(position)).id, video.id)) {
            ((VideoEntity) items.get(position)).isClick = true;
            ((VideoEntity) items.get(position)).isReceiveReward = video.isReceiveReward;
            notifyItemChanged(position);
        }

    }

    /**
     * 获取items
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * 清除items
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 创建item，出错时返回 null
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. TYPE_OTHER and the 0 it returns after an exception
        // both fall to the default branch.
        switch (viewType) {
            case TYPE_HEADER:
                try {
                    return new VideoDetialAdapter.VideoViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_vedio_detial, parent, false));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            case TYPE_VIDEO_ITEM:
                try {
                    return new VideoDetialAdapter.VideoItemViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_video_details, parent, false));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            case TYPE_RELATED:
                try {
                    return new VideoDetialAdapter.RelatedRecommendViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_news_related_recommend, parent, false));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            default:
                // The default row is a bare View with no layout, so it takes space but shows
                // nothing.
                return new VideoDetialAdapter.RelatedRecommendViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by holder class, not by position, so a holder type that matches no
        // branch is left unbound.
        if (holder instanceof VideoDetialAdapter.VideoViewHolder) {
            VideoDetialAdapter.VideoViewHolder headerHolder = (VideoDetialAdapter.VideoViewHolder) holder;
            // The header reads the video field rather than items, so it depends on setVideo having
            // been called.
            headerHolder.tvVideoTitle.setText(video.title);
            // Locale.US fixes the formatting regardless of the device locale; the count text comes
            // from CountFormatter.
            headerHolder.tvPlayCut.setText(String.format(Locale.US, "%s次观看", CountFormatter.format(video.play_count)));

            // One listener instance serves all three icons and forwards only the clicked view's
            // id, which the receiver uses to tell the icons apart.
            ViewClickListener actionClickListener = new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (actionListener != null) {
                        actionListener.onActionClick(v.getId());
                    }
                }
            };


            // An is_coll value of 1 shows the enabled collection icon; any other value shows the
            // disabled one.
            if (video.getIs_coll() == 1) {
                headerHolder.ivVideoCollection.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_short_video_item_collection_enable));
            } else {
                headerHolder.ivVideoCollection.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_short_video_item_collection_disable));
            }
            headerHolder.ivVideoCollection.setOnClickListener(actionClickListener);

            headerHolder.ivVideoShare.setOnClickListener(actionClickListener);
            headerHolder.ivVideoMore.setOnClickListener(actionClickListener);


        } else if (holder instanceof RelatedRecommendViewHolder) {
            // 相关推荐标题无需绑定数据
        } else if (holder instanceof VideoDetialAdapter.VideoItemViewHolder) {
            final VideoDetialAdapter.VideoItemViewHolder videoItemViewHolder = (VideoDetialAdapter.VideoItemViewHolder) holder;
            // The adapter position is used directly as the list index, which matches because the
            // markers occupy indices 0 and 1 of the same list.
            final VideoEntity entity = (VideoEntity) items.get(position);
            videoItemViewHolder.tvVideoTitle.setText(entity.title);
            // A negative spacing value draws the title's letters closer together.
            videoItemViewHolder.tvVideoTitle.setSpacing(-0.8f);
            videoItemViewHolder.tvPlayCut.setText(String.format(Locale.US, "%s次观看", CountFormatter.format(entity.play_count)));


            // A cover is requested only when the URL is non-empty; otherwise the view is cleared.
            if (!TextUtils.isEmpty(entity.cover)) {
                Glide.with(context).load(entity.cover)
                        .placeholder(null).centerCrop().into(videoItemViewHolder.ivVideoCover);
            } else {
                // Clearing cancels any Glide load still pending for this recycled view, so an
                // earlier row's cover cannot arrive after the image is set to empty.
                Glide.clear(videoItemViewHolder.ivVideoCover);
                videoItemViewHolder.ivVideoCover.setImageDrawable(null);
            }
            // The position and entity are captured when the row is bound and are the values the
            // listener receives on a tap.
            holder.itemView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onVideoItemClick(position, entity);
                    }

                }
            });
        }
    }

    /**
     * 获取itemType
     */
    @Override
    public int getItemViewType(int position) {
        try {
            // Traced cases: with video set, position 0 gives the header; a VideoEntity at any
            // position gives a video row; position 1 holding the marker gives the related row.
            // Without video, position 0 holds an Integer, so it returns TYPE_OTHER and shows an
            // empty view.
            if (video != null && position == 0) {
                return TYPE_HEADER;
            }else if(items.get(position) instanceof VideoEntity){
                return TYPE_VIDEO_ITEM;
            }else if(position == 1){
                return TYPE_RELATED;
            }else{
                return TYPE_OTHER;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is reached only when the lookup above throws, for example when position is past the
        // end of items.
        return 0;
    }



    public void refreshRelated() {
        // Row 1 is the related-recommendation marker placed by setItems.
        notifyItemChanged(1);
    }


    /**
     * 获取item数量
     * <p>
     * 包含添加itemView的数量
     *
     * @return 数量
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * RecyclerView位置转数据item位置
     */
    private int toDataPosition(int position) {
        // Position 0 is returned unchanged. Any other position drops by one when video is set, so
        // position 3 becomes 2; without video it stays 3.
        if (position == 0) {
            return position;
        }
        int offset = (video == null ? 0 : 1);
        return position - offset;
    }

    /**
     * 始终返回 true
     */
    private boolean hasMore() {
        return true;
    }

    /**
     * Receives the tapped row's bound position and its entity.
     */
    public interface OnVideoItemClickListener {
        void onVideoItemClick(int position, VideoEntity video);
    }


    /**
     * Receives the view id of the header icon that was tapped.
     */
    public interface OnActionClickListener {
        void onActionClick(int id);
    }


    /**
     * 视频itemViewHolder
     */
    class VideoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video_cover)
        ImageView ivVideoCover;
        @BindView(R.id.tv_video_title)
        LetterSpacingEllipsisTextView tvVideoTitle;
        @BindView(R.id.tv_playCut)
        TextView tvPlayCut;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            // A binding failure is only printed, so the three view fields may stay null and fail
            // later when onBindViewHolder uses them.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The header holder is static and binds without a guard, so a missing view here throws while
     * the holder is being created.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(R.id.tv_playCut)
        TextView tvPlayCut;
        @BindView(R.id.iv_video_collection)
        ImageView ivVideoCollection;
        @BindView(R.id.iv_video_share)
        ImageView ivVideoShare;
        @BindView(R.id.iv_video_more)
        ImageView ivVideoMore;


        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * Binds no views. It serves both the related-recommendation title row and the empty default
     * rows.
     */
    static class RelatedRecommendViewHolder extends RecyclerView.ViewHolder {

        public RelatedRecommendViewHolder(View itemView) {
            super(itemView);
        }

    }
}
