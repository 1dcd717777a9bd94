/*
 * Holds one union slot code under an ad slot with its impression cap, eCPM tier and weight. Only
 * getters exist, so nothing in this class changes the fields.
 */
package com.tortelix.jhsdk.model;

/**
 * 联盟代码位key
 */
public class AdKey {
    private String union_slot_id;
    /**
     * 曝光上限，0 不限
     */
    private int impress_limit;
    /**
     * 1 低 2 中 0/3 高
     */
    private int ecpm_level;
    private int weight;

    public String getUnion_slot_id() {
        return union_slot_id;
    }

    public int getImpress_limit() {
        return impress_limit;
    }

    public int getEcpm_level() {
        return ecpm_level;
    }

    public int getWeight() {
        return weight;
    }
}
