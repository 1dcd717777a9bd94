/*
 * Describes one icon entry with an image, id, link and position, built by Gson from JSON, and
 * reports a view type so a multi-type list adapter can pick a layout for it.
 */
package com.lordera.tm.response.index;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class KingKongDistrict implements MultiItemEntity {
    /**
     * These two values are the only results getItemType can return.
     */
    public static final int TYPE_REWARD = 1;
    public static final int TYPE_AD = 2;

    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private int id;

    @SerializedName("url")
    private String url;
    @SerializedName("position_id")
    private int positionId;

    public KingKongDistrict(String icon, int id, String url, int positionId) {
        this.icon = icon;
        this.id = id;
        this.url = url;
        this.positionId = positionId;
    }

    public KingKongDistrict() {
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }


    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public int getPositionId() {
        return positionId;
    }


    /**
     * The type comes only from positionId: position 1 gives 1, which equals TYPE_REWARD, and any
     * other position, such as 0 or 3, gives TYPE_AD (2).
     */
    @Override
    public int getItemType() {
        return positionId != 1 ? TYPE_AD : positionId;
    }
}
