/*
 * Shows online games as sections, each row pairing a title with a nested three-column grid driven
 * by its own OnlineGameChildAdapter. setItems or updateItem supplies the section list, and
 * onBindViewHolder builds or refreshes each row's inner grid. Taps on a grid cell are forwarded
 * through OnItemClickListener as the tapped OnlineGameEntity. Sections with no games are still
 * bound, but hidden.
 */
package com.ly.kuaitao.view.adapter.online;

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
import com.ly.kuaitao.model.BaseOnlineGameEntity;
import com.ly.kuaitao.model.OnlineGameEntity;
import com.ly.kuaitao.widget.GridSpacingItemDecoration;

import java.util.List;

/**
 * 在线游戏适配器
 */

public class OnlineGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Section list; stays null until setItems or updateItem runs, and getItemCount reads its size
     * without a check.
     */
    private List<BaseOnlineGameEntity> items;

    private OnItemClickListener itemClickListener;

    public OnlineGameAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<BaseOnlineGameEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the whole list but notifies only one position, so it suits a new list that differs
     * from the old one only at that index.
     */
    public void updateItem(int position, List<BaseOnlineGameEntity> items) {
        this.items = items;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final BaseOnlineGameEntity item = items.get(position);
        // Null or empty game lists fall to the else branch, which hides the row's views instead of
        // removing the row.
        if (item.getGameEntityList() != null && item.getGameEntityList().size() > 0) {
            viewHolder.tvTitle.setText(item.getTitle());
            // Setup runs only on a holder's first bind; later binds reuse the same child adapter,
            // grid, spacing and cell style and only replace its games.
            if (viewHolder.childAdapter == null) {
                viewHolder.childAdapter = new OnlineGameChildAdapter(context, item.getGameEntityList());
                viewHolder.rvContent.setFocusableInTouchMode(false);
                viewHolder.rvContent.requestFocus();
                // Three columns; the override makes cells span their column width and size their
                // height to content.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
                viewHolder.rvContent.setLayoutManager(layoutManager);

                // Example: on a 1080 px wide screen, sections after the first get (int)(1080 *
                // 0.025) = 27 px between cells, while section 0 gets 0 px and the often-played
                // style.
                int space = 0;
                if (position == 0) {
                    viewHolder.childAdapter.setViewType(OnlineGameChildAdapter.TYPE_OFTEN_PLAY);
                } else {
                    space = (int) (DisplayUtils.getScreenWidth(context) * 0.025f);
                }
                viewHolder.rvContent.addItemDecoration(new GridSpacingItemDecoration(3, space, false));
                viewHolder.rvContent.setAdapter(viewHolder.childAdapter);
                viewHolder.childAdapter.setOnItemClickListener(new OnlineGameChildAdapter.OnChildItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The row index is read at click time instead of using the captured bind
                        // position, so it follows moves; NO_POSITION during removal or relayout
                        // drops the click. The child position then indexes that row's game list.
                        int row = viewHolder.getAdapterPosition();
                        if (itemClickListener != null && row != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(items.get(row).getGameEntityList().get(position));
                        }
                    }
                });
            } else {
                viewHolder.childAdapter.setGames(item.getGameEntityList());
            }
            viewHolder.vItem.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.rvContent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vItem.setVisibility(View.GONE);
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.rvContent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_item)
        View vItem;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rv_content)
        RecyclerView rvContent;

        /**
         * Inner adapter, created on the first bind and kept with the holder through recycling.
         */
        OnlineGameChildAdapter childAdapter;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the game whose cell or enter button was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(OnlineGameEntity gameEntity);
    }
}
