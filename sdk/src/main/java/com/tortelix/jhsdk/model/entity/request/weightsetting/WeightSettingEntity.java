/*
 * Pairs a weight with two LimitEntity range conditions, one on login time and one on impression
 * count; only getters are defined.
 */
package com.tortelix.jhsdk.model.entity.request.weightsetting;

/**
 * 登陆时间&曝光次数加权
 */
public class WeightSettingEntity {
    private float weight;
    private LimitEntity time_limit;
    private LimitEntity impress_limit;

    public float getWeight() {
        return weight;
    }

    public LimitEntity getTime_limit() {
        return time_limit;
    }

    public LimitEntity getImpress_limit() {
        return impress_limit;
    }
}
