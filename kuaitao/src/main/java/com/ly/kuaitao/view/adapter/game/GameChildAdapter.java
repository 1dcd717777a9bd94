/*
 * Backs one game grid, showing each game's icon, name and player count and passing icon clicks to
 * an optional ChildItemClickListener. An adapter-wide viewType, chosen through setViewType,
 * decides which of two holder classes onCreateViewHolder builds. onBindViewHolder fills either
 * holder the same way. The list may be given at construction or later through setEntities, which
 * refreshes the whole grid.
 */
package com.ly.kuaitao.view.adapter.game;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.ly.kuaitao.model.GameEntity;

import java.util.List;

public class GameChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GameEntity> entities;
    /**
     * Applies to every cell. It is read in onCreateViewHolder, so it must be set before the
     * adapter creates its first holders; changing it later affects only holders created
     * afterwards.
     */
    private int viewType = TYPE_NORMAL;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_OFTEN_PLAY = 2;

    public GameChildAdapter(Context context) {
        this.context = context;
    }

    public GameChildAdapter(Context context, List<GameEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public void setEntities(List<GameEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is ignored because getItemViewType is not overridden; the choice
        // comes from the field instead. Both branches inflate item_game_child, so the two cell
        // kinds differ only in their holder class.
        if (this.viewType != TYPE_OFTEN_PLAY) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_child, parent, false));
        }
        return new OftenPlayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder filterHolder, int position) {
        // The two holder classes are unrelated, so at most one instanceof branch matches a given
        // holder.
        if (filterHolder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) filterHolder;
            Glide.with(context)
                    .load(entities.get(position).getGame_icon_url())
                    .into(viewHolder.ivIcon);
            viewHolder.tvTitle.setText(entities.get(position).getGame_name());
            // The player count is concatenated with a fixed text suffix.
            viewHolder.tvPlayingCount.setText(entities.get(position).getPlaying_count() + "人在玩");
            // The listener captures the holder and the bind-time position, so a tap reports the
            // index this cell had when it was last bound.
            viewHolder.ivIcon.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(viewHolder, position);
                    }
                }
            });
        } else if (filterHolder instanceof OftenPlayViewHolder) {
            OftenPlayViewHolder viewHolder = (OftenPlayViewHolder) filterHolder;
            Glide.with(context)
                    .load(entities.get(position).getGame_icon_url())
                    .into(viewHolder.ivIcon);
            viewHolder.tvTitle.setText(entities.get(position).getGame_name());
            viewHolder.tvPlayingCount.setText(entities.get(position).getPlaying_count() + "人在玩");
            viewHolder.ivIcon.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(viewHolder, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null entities, as left by the one-argument constructor, mean an empty grid.
        return entities == null ? 0 : entities.size();
    }

    private ChildItemClickListener listener;

    public void setOnItemClickListener(ChildItemClickListener listener) {
        this.listener = listener;
    }

    public interface ChildItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_playing_count)
        TextView tvPlayingCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has the same fields as ViewHolder but is a separate class, which lets onBindViewHolder tell
     * an often-play cell apart.
     */
    static class OftenPlayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_playing_count)
        TextView tvPlayingCount;

        public OftenPlayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
