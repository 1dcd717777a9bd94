/*
 * Shows a list of games as rows, each with an icon, a name and a slogan, and forwards taps to one
 * optional listener. The list arrives through the constructor or setGames, and setGames also
 * redraws every row. Each bind picks either a bundled mipmap or a remote image for the icon. It
 * loads that icon through Glide with a shared placeholder and transformation. It then attaches
 * click handlers that report the holder and the position it was bound at.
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
import com.ly.kuaitao.util.ImageTransformation;
import com.ly.kuaitao.model.GameEntity;

import java.util.List;

public class OftenPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GameEntity> games;

    public OftenPlayAdapter(Context context) {
        this.context = context;
    }

    public OftenPlayAdapter(Context context, List<GameEntity> games) {
        this.context = context;
        this.games = games;
    }

    /**
     * Keeps the passed list by reference and refreshes all rows, so later edits to that list show
     * only after another notify call.
     */
    public void setGames(List<GameEntity> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_often_play, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Prefer a bundled icon named after the game id, else the remote square icon
        final int identifier = context.getResources().getIdentifier("game_circle_icon_" + games.get(position).getGame_id().toLowerCase(), "mipmap", context.getPackageName());
        // getIdentifier yields 0 when no mipmap with that name exists, so the test falls back to
        // the URL. For example, game id "ABC" looks up game_circle_icon_abc. The game id must be
        // non-null, since toLowerCase is called on it.
        Glide.with(context)
                .load(identifier <= 0 ? games.get(position).getGame_icon_url_square() : Integer.valueOf(identifier))
                .placeholder(R.mipmap.bg_item_game_section_top_img)
                .error(R.mipmap.bg_item_game_section_top_img)
                .transform(new ImageTransformation(context))
                .into(viewHolder.ivIcon);
        viewHolder.tvTitle.setText(games.get(position).getGame_name());
        viewHolder.tvIntroduction.setText(games.get(position).getSlogan());
        // The row and the open button report the same event with the position captured at bind
        // time, so the listener cannot tell which of the two was tapped.
        viewHolder.vItem.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (listener == null) {
                    return;
                }
                listener.onItemClick(viewHolder, position);
            }
        });
        viewHolder.btnOpen.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onItemClick(viewHolder, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_item)
        View vItem;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_introduction)
        TextView tvIntroduction;
        @BindView(R.id.btn_open)
        View btnOpen;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Read at tap time, not at bind time, so a listener set after rows are bound still receives
     * their taps; while it is null, taps are ignored.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
