/*
 * Keeps one list of rows and hands each bound position's item to the subclass, so subclasses never
 * index the list themselves. onCreateViewHolder and onBindViewHolder are final, so the framework
 * reaches subclass code only through onCreateHolder and onBindData.
 */
package com.ly.kuaitao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses create holders in onCreateHolder and fill them
 * in onBindData; context is the parent's context once the first holder is created.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Null until the first holder is created; each later creation overwrites it with that parent's
     * context.
     */
    protected Context context;
    protected List<T> items;

    public BaseRecyclerAdapter(List<T> items) {
        // A null list becomes an empty one, so getItemCount and appendList never see null. A given
        // list is kept, not copied, so changes made to it outside show after the next notify.
        this.items = items != null ? items : new ArrayList<T>();
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindData(VH holder, T item, int position);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return onCreateHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        onBindData(holder, items.get(position), position);
    }

    protected View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    public List<T> getList() {
        return items;
    }

    public void setList(List<T> list) {
        items = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void appendList(List<T> list) {
        // The start is taken before addAll: 10 rows plus 5 new ones notifies positions 10 to 14.
        // The held list must accept additions.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
