/*
 * A generic RecyclerView adapter over a list of items that leaves creating and binding holders to
 * subclasses. The list can be replaced or appended to, and the matching change notification is
 * sent each time.
 */
package com.lordera.tm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T: subclasses make the holders (onCreateHolder) and fill
 * them (onHolder). A null list counts as empty.
 */
public abstract class BaseRecAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> list;
    /**
     * Captured from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    protected Context context;

    public BaseRecAdapter(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getData() {
        return list;
    }

    public void setNewData(List<T> list) {
        // The given list is used as is, so later changes made by the caller show up here without a
        // notification.
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * Appends the items at the end of the list.
     */
    public void addNewData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // For example, adding 3 items to a list of 5 notifies 3 inserts starting at position 5.
        int start = list.size();
        list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position must be inside the current list, otherwise get throws.
        onHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public View getViewByRes(int res, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onHolder(VH holder, T entity, int position);
}
