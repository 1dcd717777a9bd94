/*
 * Feeds a RecyclerView from one list of mixed objects. getItemViewType picks the row type by
 * checking for VideoEntity, onCreateViewHolder inflates a video row or a placeholder, and
 * onBindViewHolder fills title, play count and cover and routes row clicks to ItemClickListener.
 * Callers append pages through setItems, patch one video's fields with updateItem, and remove or
 * clear rows; each change ends in the matching notify call.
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
import com.ly.kuaitao.util.CountFormatter;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.widget.NoBreakTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * RecyclerView adapter for the video list. Only VideoEntity items are shown; any other item gets
 * an empty row.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns TYPE_VIDEO only for VideoEntity items, and onCreateViewHolder builds
     * the placeholder row for any other value.
     */
    private final static int TYPE_VIDEO = 1;
    private final static int TYPE_OTHER = 2;
    /**
     * setItems stores the caller's list itself and getItems returns it, so the caller and the
     * adapter edit the same list.
     */
    List<Object> items = new ArrayList<>();
    Map<Integer, VideoEntity> entityMap = new HashMap<>();
    Context context;
    private ItemClickListener itemClickListener;
    private ItemActionListener itemActionListener;
    private boolean enabled = false;

    public VideoAdapter(Context context, boolean enabled) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Null or empty input keeps the current list. Otherwise the given list, the current items with
     * more after them, is used by reference, and the items after the old size are inserted. For
     * example, an old size of 10 and a new list of 25 insert 15 items from index 10.
     */
    public void setItems(List<Object> items, boolean move, int position) {
        if (items == null || items.size() == 0) return;
        int oldSize = getItemCount();
        this.items = items;
        notifyItemRangeInserted(oldSize, items.size() - oldSize);
    }

    public List<Object> getItems() {
        return items;
    }

    public void updateItem(int position, VideoEntity entity) {
        // Position must be non-negative and hold a VideoEntity, since the item there is cast to
        // VideoEntity.
        if (items == null || items.size() == 0 || position >= items.size()) return;
        // Only when the ids match, where TextUtils.equals also treats two nulls as equal, are
        // is_coll, isReceiveReward and newDeviceToast copied and isClick set; then just that row
        // is redrawn.
        if (TextUtils.equals(((VideoEntity) items.get(position)).id, entity.id)) {
            ((VideoEntity) items.get(position)).isClick = true;
            ((VideoEntity) items.get(position)).is_coll = entity.is_coll;
            ((VideoEntity) items.get(position)).isReceiveReward = entity.isReceiveReward;
            ((VideoEntity) items.get(position)).newDeviceToast = entity.newDeviceToast;
            notifyItemChanged(position);
        }
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        if (items != null && items.size() > 0) {
            // Walks to the index and removes through the iterator, and only a VideoEntity is
            // removed. For example, a video at position 2 is removed and the item at 3 moves to 2,
            // while a position past the end removes nothing.
            Iterator<Object> iterator = items.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                iterator.next();
                if (i == position && items.get(position) instanceof VideoEntity) {
                    iterator.remove();
                    break;
                }
                i++;
            }
        }
        // Runs even when nothing was removed, so every call rebinds the whole list.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_VIDEO:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_info, parent, false);
                return new VideoItemViewHolder(view);
            default:
                // ViewHolder is abstract, so an empty anonymous subclass wraps a plain View.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VideoItemViewHolder) {
            VideoItemViewHolder videoHolder = (VideoItemViewHolder) holder;
            // A VideoItemViewHolder is created only for TYPE_VIDEO, so the item here is a
            // VideoEntity.
            final VideoEntity entity = (VideoEntity) items.get(position);

            videoHolder.tvVideoTitle.setText(entity.title);
            // The play count goes through CountFormatter and gets a fixed suffix; Locale.US keeps
            // the formatting independent of the device locale.
            videoHolder.tvPlayCut.setText(String.format(Locale.US, "%s次观看", CountFormatter.format(entity.play_count)));
            if (!TextUtils.isEmpty(entity.cover)) {
                Glide.with(context).load(entity.cover)
                        .placeholder(null)
                        .centerCrop()
                        .into(videoHolder.imgVideoPic);
            } else {
                // Cancels any load still bound to the recycled view and blanks it, so the previous
                // row's cover neither stays nor arrives late.
                Glide.clear(videoHolder.imgVideoPic);
                videoHolder.imgVideoPic.setImageDrawable(null);
            }

            // A new listener is set on each bind and captures the position and entity as of that
            // bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, entity);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof VideoEntity) {
            return TYPE_VIDEO;
        }
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    private boolean isAdEnabled() {
        return true;
    }

    public interface ItemClickListener {
        void onItemClick(int position, VideoEntity entity);
    }

    public interface ItemActionListener {
        void onItemAction(int position, VideoEntity entity, int actionType);
    }

    /**
     * ButterKnife.bind fills the three annotated fields from the inflated item_video_info row when
     * the holder is created.
     */
    class VideoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(R.id.tv_playCut)
        TextView tvPlayCut;
        @BindView(R.id.img_video_pic)
        ImageView imgVideoPic;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * VideoAdapter$LargeAdViewHolder_ViewBinding fills and clears its seven annotated fields.
     */
    class LargeAdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_video_pic)
        ImageView imgVideoPic;
        @BindView(R.id.tv_video_title)
        NoBreakTextView tvVideoTitle;
        @BindView(R.id.tv_playCut)
        TextView tvPlayCut;
        @BindView(R.id.iv_video_collection)
        ImageView ivVideoCollection;
        @BindView(R.id.iv_video_share)
        ImageView ivVideoShare;
        @BindView(R.id.iv_video_more)
        ImageView ivVideoMore;
        @BindView(R.id.img_video_play)
        ImageView imgVideoPlays;

        public LargeAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
