/*
 * Lists an inner adapter's items followed by footer views. Positions below the inner count go to
 * the inner adapter. Each later position gets its own view type counted up from TYPE_FOOTER, and
 * onCreateViewHolder maps that type back to a footer index and wraps the footer in a FrameLayout.
 * Footers come last, so the inner adapter's change notifications keep their positions when passed
 * on.
 */
package com.ly.kuaitao.widget.loadrecycleview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows footer views after its items (the load-more footer).
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of footers start here; inner view types must stay below it. */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private final List<View> footerViews = new ArrayList<>();

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Forwarding the inner adapter's changes with their positions unchanged is correct only
        // because footers follow every inner item.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh, not as a move.
                notifyDataSetChanged();
            }
        });
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        // The footer was just appended, so the last position is where it now appears.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        // Only the first footer is returned; null when none has been added.
        return footerViews.isEmpty() ? null : footerViews.get(0);
    }

    public int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = innerAdapter.getItemCount();
        // With 10 inner items and two footers, position 10 maps to TYPE_FOOTER and position 11 to
        // TYPE_FOOTER + 1.
        return position < innerCount ? innerAdapter.getItemViewType(position) : TYPE_FOOTER + position - innerCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types inside the current footer range are treated as footers; any other type goes
        // to the inner adapter.
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            View footer = footerViews.get(viewType - TYPE_FOOTER);
            // A view can have only one parent, so the footer is detached from any earlier frame
            // first; otherwise addView would throw IllegalStateException.
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(footer);
            // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the frame.
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer positions are not bound; the footer view is shown as it is.
        if (position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }
}
