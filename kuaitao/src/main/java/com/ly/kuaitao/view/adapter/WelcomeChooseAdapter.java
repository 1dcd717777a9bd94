/*
 * Presents parallel arrays of titles and icon resource ids as selectable tiles, shows a check mark
 * on chosen tiles and tells an optional listener about each toggle. Binding sets the title and
 * loads the icon through Glide. Clicking the container flips its selected flag and the check
 * mark's visibility together. The selection lives only in the views themselves; the adapter keeps
 * no copy of it.
 */
package com.ly.kuaitao.view.adapter;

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

public class WelcomeChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String[] titles;
    /**
     * Must be at least as long as titles, because the row count comes from titles alone and each
     * bind indexes this array with the same position.
     */
    private int[] iconResIds;

    public WelcomeChooseAdapter(Context context, String[] titles, int[] iconResIds) {
        this.context = context;
        this.titles = titles;
        this.iconResIds = iconResIds;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welcome_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(titles[position]);
        Glide.with(context).load(iconResIds[position]).into(viewHolder.ivIcon);
        // The holder and position are captured at bind time, so the handler toggles the views of
        // the holder that was bound.
        viewHolder.vItem.setOnClickListener(view -> handleItemClick(viewHolder, position, view));
    }

    private void handleItemClick(ViewHolder holder, int position, View view) {
        view.setSelected(!view.isSelected());
        // INVISIBLE keeps the check mark's space in the layout, unlike GONE, so the tile does not
        // shift when it is unchecked.
        if (!view.isSelected()) {
            holder.ivChecked.setVisibility(View.INVISIBLE);
        }else {
            holder.ivChecked.setVisibility(View.VISIBLE);
        }
        if (itemClickListener != null) {
            // The flag passed is the inverse of the new selected state, so selecting a tile
            // reports false.
            itemClickListener.onItemClick(!view.isSelected(), position);
        }
    }

    @Override
    public int getItemCount() {
        // Null titles give an empty list.
        return titles == null ? 0 : titles.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_item)
        View vItem;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.iv_checked)
        ImageView ivChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private WelcomeItemListener itemClickListener;

    public void setOnItemClickListener(WelcomeItemListener listener) {
        this.itemClickListener = listener;
    }

    public interface WelcomeItemListener {
        void onItemClick(boolean isChoosing, int position);
    }
}
