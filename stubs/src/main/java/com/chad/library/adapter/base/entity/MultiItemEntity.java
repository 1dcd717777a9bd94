package com.chad.library.adapter.base.entity;

/**
 * Replacement for BaseRecyclerViewAdapterHelper's MultiItemEntity, written from this project's
 * calls: an item that names its own view type.
 */
public interface MultiItemEntity {

    int getItemType();
}
