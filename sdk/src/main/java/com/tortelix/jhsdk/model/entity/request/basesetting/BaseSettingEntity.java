/*
 * Groups a slot's base settings: the take-down rule in root_setting, the mode2 switch that keeps
 * serving when take-down conditions hold, a base weighting rate, and the seep setting. Only
 * getters are defined.
 */
package com.tortelix.jhsdk.model.entity.request.basesetting;

/**
 * 基础设置
 */
public class BaseSettingEntity {
    private RootSettingEntity root_setting;
    /**
     * 1 反投放：满足下架条件仍投放
     */
    private int mode2;
    /**
     * 基础加权
     */
    private float rate;
    private SeepSettingEntity seep_setting;

    public RootSettingEntity getRoot_setting() {
        return root_setting;
    }

    public int getMode2() {
        return mode2;
    }

    public float getRate() {
        return rate;
    }

    public SeepSettingEntity getSeep_setting() {
        return seep_setting;
    }
}
