/*
 * Renders a vertical list of game sections, each with a title and a three-column grid of games
 * driven by its own GameChildAdapter. Binding hides sections that have no games and creates the
 * child adapter once per holder; after that it only swaps the adapter's list. Child clicks are
 * routed back through the section's current adapter position to the outer GameClickListener. The
 * child adapter created for section 1 is also kept in a field, so updateChildItem can refresh
 * single games in it. Section 0 uses the often-play cell type and reports analytics per slot.
 */
package com.ly.kuaitao.view.adapter.game;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ly.kuaitao.R;
import com.ly.kuaitao.util.DisplayUtils;
import com.ly.kuaitao.model.BaseGameEntity;
import com.ly.kuaitao.model.GameEntity;
import com.ly.kuaitao.widget.GridSpacingItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BaseGameEntity> entities = new ArrayList<>();
    private Context context;

    public GameAdapter(Context context) {
        this.context = context;
    }

    public void setEntities(List<BaseGameEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list but refreshes only the given section, so callers should change
     * nothing else in the list.
     */
    public void updateEntities(int position, List<BaseGameEntity> entities) {
        this.entities = entities;
        notifyItemChanged(position);
    }

    /**
     * Forwards a payload refresh to the section-1 child adapter only. Until that section has been
     * bound with games, the call does nothing.
     */
    public void updateChildItem(int position, GameEntity entity) {
        if (childAdapter != null) {
            childAdapter.notifyItemChanged(position, entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final BaseGameEntity item = entities.get(position);
        // A null or empty game list collapses all three views. The VISIBLE calls at the end
        // restore them when the holder is reused for a non-empty section.
        if (item.getGameEntityList() == null || item.getGameEntityList().size() <= 0) {
            holder.vItem.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
            holder.rvContent.setVisibility(View.GONE);
            return;
        }
        holder.tvTitle.setText(item.getTitle());
        // Setup runs once per holder, so the layout manager and spacing decoration are added only
        // a single time; on reuse only the entity list changes.
        if (holder.childAdapter == null) {
            holder.childAdapter = new GameChildAdapter(context, item.getGameEntityList());
            if (position == 1) {
                // Kept so that updateChildItem can reach this grid.
                childAdapter = holder.childAdapter;
            } else if (position == 0) {
                // setViewType is called before setAdapter, so the grid's cells are created with
                // the often-play holder.
                holder.childAdapter.setViewType(GameChildAdapter.TYPE_OFTEN_PLAY);
            }

            holder.rvContent.setFocusableInTouchMode(false);
            holder.rvContent.requestFocus();
            holder.rvContent.setLayoutManager(new GridLayoutManager(context, 3));
            // The gutter is 2.5 percent of the screen width, for example 27 pixels on a
            // 1080-pixel-wide screen.
            holder.rvContent.addItemDecoration(new GridSpacingItemDecoration(3, (int) (0.025f * DisplayUtils.getScreenWidth(context)), false));
            holder.rvContent.setAdapter(holder.childAdapter);
            holder.childAdapter.setOnItemClickListener((holder1, childPosition) -> {
                // Reads the live adapter position rather than the bind-time one, because this
                // listener outlives the bind and the holder may now show another section.
                // NO_POSITION means the holder is detached or its position is pending.
                int sectionPosition = holder.getAdapterPosition();
                if (sectionPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                BaseGameEntity section = entities.get(sectionPosition);
                // In section 0, only the first three games react to clicks.
                if (sectionPosition == 0 && childPosition >= 3) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onGameClick(holder1, section.getGameEntityList().get(childPosition));
                }
                if (sectionPosition == 0) {
                    // The event name gets a 1-based slot suffix, so child 0 reports suffix 1.
                    MobclickAgent.onEvent(context, "changwanliebiaoyouxi" + (childPosition + 1));
                }
            });
        } else {
            holder.childAdapter.setEntities(item.getGameEntityList());
        }
        holder.vItem.setVisibility(View.VISIBLE);
        holder.tvTitle.setVisibility(View.VISIBLE);
        holder.rvContent.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // entities starts empty, and setEntities must not be given null, since size() is called
        // here without a check.
        return entities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_item)
        View vItem;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.rv_content)
        RecyclerView rvContent;

        /**
         * The nested adapter owned by this holder, created on the first bind and reused on every
         * later bind.
         */
        GameChildAdapter childAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private GameChildAdapter childAdapter;

    private GameClickListener itemClickListener;

    public void setOnItemClickListener(GameClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface GameClickListener {
        void onGameClick(RecyclerView.ViewHolder viewHolder, GameEntity gameEntity);
    }
}
