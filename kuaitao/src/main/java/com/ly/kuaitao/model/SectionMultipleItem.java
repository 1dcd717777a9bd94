/*
 * Wraps a GameEntity as one row of a sectioned multi-type list. A row is either a header with text
 * and a more flag, or a content row with an item type and a span size.
 */
package com.ly.kuaitao.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

/**
 * 多条目展示bean
 */

public class SectionMultipleItem extends SectionMultiEntity<GameEntity> implements MultiItemEntity {

    public static final int TOP_IMG = 1;
    public static final int LEFT_IMG = 2;
    public static final int BIG_IMG = 3;
    public static final int NORMAL_SPAN_SIZE = 1;
    public static final int OFTEN_PLAY_SPAN_SIZE = 4;

    private int itemType;
    private GameEntity gameEntity;
    private int spanSize;
    private boolean isMore;

    /**
     * Header rows keep itemType 0, a null gameEntity and spanSize 0, because only isMore is stored
     * here.
     */
    public SectionMultipleItem(boolean isHeader, String showText, boolean isMore) {
        super(isHeader, showText);
        this.isMore = isMore;
    }

    /**
     * The constants above are the item types and span sizes this class offers, and neither
     * argument is checked against them.
     */
    public SectionMultipleItem(int itemType, GameEntity gameEntity, int spanSize) {
        super(gameEntity);
        this.gameEntity = gameEntity;
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setGameEntity(GameEntity gameEntity) {
        this.gameEntity = gameEntity;
    }

    public GameEntity getGameEntity() {
        return gameEntity;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getSpanSize() {
        return spanSize;
    }
}
