/*
 * Lists the user's collected short videos, one row per VideoEntity with a cover, a title and a
 * play count line. Row taps and clear-button taps go to two optional listeners. editMode is fixed
 * at construction and only decides whether the play count text is shown. The list is held by
 * reference and must not be null, because getItemCount reads its size directly. Every row uses the
 * single item_collection_shortvideo layout.
 */
package com.ly.kuaitao.view.adapter.my;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.ly.kuaitao.widget.LetterSpacingEllipsisTextView;

import java.util.List;
import java.util.Locale;

public class CollectionShortVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VideoEntity> videos;
    /**
     * Fixed for the adapter's life, so switching modes needs a new adapter instance.
     */
    private final boolean editMode;

    public CollectionShortVideoAdapter(Context context, List<VideoEntity> videos, boolean editMode) {
        this.context = context;
        this.videos = videos;
        this.editMode = editMode;
    }

    private OnItemClickListener itemClickListener;
    private OnClearClickListener clearClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        this.clearClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_shortvideo, parent, false);
        return new VideoItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoItemViewHolder) {
            final VideoItemViewHolder viewHolder = (VideoItemViewHolder) holder;
            final VideoEntity video = videos.get(position);
            // Each bind sets the is_coll flag to 1 on the entity object in the shared list, so
            // every entity displayed here ends up marked with that value.
            video.setIs_coll(1);
            viewHolder.tvVideoTitle.setText(video.title);
            viewHolder.tvVideoTitle.setSpacing(-0.8F);
            if (editMode) {
                viewHolder.tvPlayCut.setText("");
            } else {
                // Outside edit mode the line shows the formatted play_count followed by the
                // literal suffix in the pattern. Edit mode blanks the line, so a recycled row
                // keeps no old count.
                viewHolder.tvPlayCut.setText(String.format(Locale.US, "%s次观看", CountFormatter.format(video.play_count)));
            }
            // For a null or empty cover, any earlier load on the image view is cancelled and the
            // view is cleared.
            if (!TextUtils.isEmpty(video.cover)) {
                Glide.with(context).load(video.cover).placeholder(null).centerCrop().into(viewHolder.ivVideoCover);
            } else {
                Glide.clear(viewHolder.ivVideoCover);
                viewHolder.ivVideoCover.setImageDrawable(null);
            }
            // Listeners are set anew on each bind, replacing the ones a recycled holder carried,
            // and they capture this bind's position and entity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, video);
                    }
                }
            });

            viewHolder.btnIvCollectionClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clearClickListener != null) {
                        // v.getId() is always the clear button's id, R.id.btn_iv_collection_clear,
                        // because this handler is set only on that view.
                        clearClickListener.onClearClick(v.getId(), video);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int currentPosition) {

        // Delegates to RecyclerView.Adapter, which returns 0 for every position, matching the
        // single holder type that onCreateViewHolder creates.
        return super.getItemViewType(currentPosition);
    }

    class VideoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video_cover)
        ImageView ivVideoCover;
        @BindView(R.id.tv_video_title)
        LetterSpacingEllipsisTextView tvVideoTitle;
        @BindView(R.id.tv_playCut)
        TextView tvPlayCut;
        @BindView(R.id.btn_iv_collection_clear)
        ImageView btnIvCollectionClear;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, VideoEntity user);
    }

    public interface OnClearClickListener {
        void onClearClick(int clickId, VideoEntity user);
    }
}
