/*
 * Fills one section's grid with game cells, each showing an icon loaded from the app's assets, the
 * game name and an enter button. Cell style is picked per adapter, not per item. setViewType
 * switches cells created afterwards between the normal layout, which also shows the game type, and
 * the often-played layout with its first three backgrounds. Both the cell and its enter button
 * carry the item's position as a tag. A shared click listener turns that tag back into the
 * position reported through OnChildItemClickListener.
 */
package com.ly.kuaitao.view.adapter.online;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.ly.kuaitao.R;
import com.ly.kuaitao.listener.ViewClickListener;
import com.ly.kuaitao.util.DisplayUtils;
import com.ly.kuaitao.util.RoundedCornersTransformation;
import com.ly.kuaitao.model.OnlineGameEntity;

import java.util.List;

/**
 * 列表中的游戏适配器
 */

public class OnlineGameChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Style values for setViewType; any value other than TYPE_OFTEN_PLAY yields the normal cell.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_OFTEN_PLAY = 2;

    private Context context;
    private List<OnlineGameEntity> games;
    /**
     * One rounded-corner transformation is built per adapter and reused for every non-gif icon.
     */
    private RoundedCornersTransformation transformation;

    private int viewType = TYPE_NORMAL;

    private OnChildItemClickListener onItemClickListener;

    /**
     * Shared by all cells; the tag set in onBindViewHolder must be an Integer or the cast fails.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    };

    public OnlineGameChildAdapter(Context context, List<OnlineGameEntity> games) {
        this.context = context;
        this.games = games;
        // Corner radius is 18 dp converted to pixels, applied to all four corners.
        transformation = new RoundedCornersTransformation(this.context, DisplayUtils.dp2px(this.context, 18.0F));
        transformation.setCorners(true, true, true, true);
    }

    public void setGames(List<OnlineGameEntity> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The stored style, not the viewType argument, picks the layout, so setViewType must run
        // before cells are created; holders made earlier keep their layout.
        if (this.viewType != TYPE_OFTEN_PLAY) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_game, parent, false));
        } else {
            return new OftenPlayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_often_play_game, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OftenPlayViewHolder) {
            OftenPlayViewHolder viewHolder = (OftenPlayViewHolder) holder;
            // Only the first three often-played cells get their own background. Later positions
            // get the layout's own background back.
            switch (position) {
                case 0:
                    viewHolder.vItem.setBackgroundResource(R.mipmap.bg_online_game_often_play);
                    break;
                case 1:
                    viewHolder.vItem.setBackgroundResource(R.mipmap.bg_online_game_often_play2);
                    break;
                case 2:
                    viewHolder.vItem.setBackgroundResource(R.mipmap.bg_online_game_often_play3);
                    break;
                default:
                    // Needed because a recycled holder may still carry one of the three
                    // backgrounds above.
                    viewHolder.vItem.setBackgroundDrawable(viewHolder.defaultBackground);
                    break;
            }
            String game_icon_url = games.get(position).getGame_icon_url();
            // Any icon path containing .gif anywhere in the string is decoded as an animated gif
            // and cached on disk from its source. Other paths load as bitmaps, bypass the memory
            // cache and get the rounded corners. A null path takes the bitmap branch with the text
            // null appended to the asset prefix.
            if (game_icon_url != null && game_icon_url.contains(".gif")) {
                Glide.with(context).load("file:///android_asset/" + game_icon_url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.ivIcon);
            } else {
                Glide.with(context).load("file:///android_asset/" + game_icon_url).asBitmap().skipMemoryCache(true).transform(new Transformation[]{transformation}).into(viewHolder.ivIcon);
            }
            viewHolder.tvTitle.setText(games.get(position).getGame_name());
            // The position tag lets the shared click listener report which cell was tapped; it is
            // rewritten on every bind, so recycled cells report their current position.
            viewHolder.vItem.setTag(position);
            viewHolder.vItem.setOnClickListener(clickListener);
            viewHolder.btnEnter.setTag(position);
            viewHolder.btnEnter.setOnClickListener(clickListener);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            String game_icon_url = games.get(position).getGame_icon_url();
            if (game_icon_url != null && game_icon_url.contains(".gif")) {
                Glide.with(context).load("file:///android_asset/" + game_icon_url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.ivIcon);
            } else {
                Glide.with(context).load("file:///android_asset/" + game_icon_url).asBitmap().skipMemoryCache(true).transform(new Transformation[]{transformation}).into(viewHolder.ivIcon);
            }
            viewHolder.tvTitle.setText(games.get(position).getGame_name());
            // Only the normal cell shows the game type.
            viewHolder.tvType.setText(games.get(position).getGame_type());
            viewHolder.vItem.setTag(position);
            viewHolder.vItem.setOnClickListener(clickListener);
            viewHolder.btnEnter.setTag(position);
            viewHolder.btnEnter.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid can exist before games arrive.
        return games == null ? 0 : games.size();
    }

    public void setOnItemClickListener(OnChildItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_item)
        View vItem;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.btn_enter)
        TextView btnEnter;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class OftenPlayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_item)
        View vItem;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.btn_enter)
        TextView btnEnter;

        /**
         * Captured in the constructor, before any bind replaces the background, so positions past
         * 2 can restore it.
         */
        Drawable defaultBackground;

        public OftenPlayViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultBackground = vItem.getBackground();
        }
    }

    public interface OnChildItemClickListener {
        /**
         * Position within this adapter's games list; the parent adapter maps it to a game entity.
         */
        void onItemClick(int position);
    }

}
