/*
 * Gives the take-down thresholds: an impression count for the ad type and a registration-day
 * count, where 0 days disables take-down.
 */
package com.tortelix.jhsdk.model.entity.request.basesetting;

/**
 * 下架设置
 */
public class RootSettingEntity {
    /**
     * 广告类型曝光次数
     */
    private int impress_num;
    /**
     * 注册天数，0 不下架
     */
    private int register_day;

    public int getImpress_num() {
        return impress_num;
    }

    public int getRegister_day() {
        return register_day;
    }
}
