/*
 * Sets how seeping picks unions: mode selects rotation, random or local rotation, and seep_data
 * lists the unions to pick from.
 */
package com.tortelix.jhsdk.model.entity.request.basesetting;

import java.util.List;

/**
 * 渗透设置
 */
public class SeepSettingEntity {
    /**
     * 1 轮播 2 随机 3 本地轮播
     */
    private int mode;
    private List<SeepDataEntity> seep_data;

    public int getMode() {
        return mode;
    }

    public List<SeepDataEntity> getSeep_data() {
        return seep_data;
    }
}
