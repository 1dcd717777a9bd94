/*
 * Shows a list of strings as toggleable rows in a RecyclerView and reports each toggle to an
 * optional listener. onCreateViewHolder inflates item_choose, and onBindViewHolder fills the title
 * and restores its selected flag from selectedPositions. handleItemClick flips the flag, updates
 * the set and then notifies the listener. Keeping the set keyed by adapter position is what lets a
 * recycled row show the right state.
 */
package com.ly.kuaitao.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ly.kuaitao.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> items;
    /**
     * Positions currently selected. It is consulted on every bind because a recycled TextView
     * still carries the selected flag of whatever row it showed before.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();

    public ChooseAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.tvTitle.setText(items.get(position));
        holder.tvTitle.setSelected(selectedPositions.contains(position));
        // The lambda captures the bind-time position, so a click reports that index until the row
        // is rebound.
        holder.tvTitle.setOnClickListener(view -> handleItemClick(position, view));
    }

    private void handleItemClick(int position, View view) {
        // Selection is kept in the view's selected flag and mirrored in selectedPositions for rebinding.
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        if (itemClickListener != null) {
            // The flag sent is the negation of the new selected state: a click that selects the
            // row passes false, and one that deselects it passes true.
            itemClickListener.onItemClick(!view.isSelected(), position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private ChooseItemListener itemClickListener;

    public void setOnItemClickListener(ChooseItemListener listener) {
        this.itemClickListener = listener;
    }

    public interface ChooseItemListener {
        void onItemClick(boolean isChoosing, int position);
    }
}
