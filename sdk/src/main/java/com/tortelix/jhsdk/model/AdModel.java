/*
 * Holds one union's configuration for an ad slot as the config service returns it, plus
 * per-request state the SDK sets. The config fields only have getters. The four transient fields
 * (keySuffix, currentKey, count, cnt) have setters and are skipped by Java serialization and by
 * serializers that honor the modifier.
 */
package com.tortelix.jhsdk.model;

import com.tortelix.jhsdk.model.entity.request.basesetting.BaseSettingEntity;
import com.tortelix.jhsdk.model.entity.request.weightsetting.WeightSettingEntity;

import java.util.List;

/**
 * 广告位下一个联盟的配置（广告配置服务返回），加上本次请求的 key
 */
public class AdModel {
    /**
     * An int here, while AdRequestClkTimeUtil keys running points and seep status by a String
     * union id, so callers convert it: 12 becomes "12".
     */
    private int union_id;
    private String union_app_id;
    private String union_app_name;
    /**
     * 联盟标识，适配器注册名的前缀，如 snssdk、gdt
     */
    private String mark;
    private String slot_id;
    private int ad_type;
    /**
     * Float, unlike the int weight of each AdKey in key_list.
     */
    private float weight;
    /**
     * 1 加权模式
     */
    private int tactic_type;
    private int click_num;
    /**
     * 请求间隔（秒）
     */
    private long time_interval;
    /**
     * 用户注册时间（秒）
     */
    private long register_day;
    private int key_level;
    /**
     * Candidate union slot codes; currentKey holds the one chosen for this request.
     */
    private List<AdKey> key_list;
    private String other_key;
    private int w;
    private int h;
    private int t;
    private BaseSettingEntity base_setting;
    private List<WeightSettingEntity> weight_setting;

    /**
     * 广告位 key（应用请求时传入）
     */
    private transient String keySuffix;
    /**
     * 本次选中的联盟代码位
     */
    private transient String currentKey;
    /**
     * 请求条数
     */
    private transient int count = 1;
    /**
     * 失败次数
     */
    private transient int cnt;

    public int getUnion_id() {
        return union_id;
    }

    public String getUnion_app_id() {
        return union_app_id;
    }

    public String getUnion_app_name() {
        return union_app_name;
    }

    public String getMark() {
        return mark;
    }

    public String getSlot_id() {
        return slot_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public float getWeight() {
        return weight;
    }

    public int getTactic_type() {
        return tactic_type;
    }

    public int getClick_num() {
        return click_num;
    }

    /**
     * Seconds, whereas AdRequestClkTimeUtil stores the last request time in milliseconds: an
     * interval of 30 matches 30000 ms between a stored time and System.currentTimeMillis().
     */
    public long getTime_interval() {
        return time_interval;
    }

    public long getRegister_day() {
        return register_day;
    }

    public int getKey_level() {
        return key_level;
    }

    public List<AdKey> getKey_list() {
        return key_list;
    }

    public String getOther_key() {
        return other_key;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getT() {
        return t;
    }

    public BaseSettingEntity getBase_setting() {
        return base_setting;
    }

    public List<WeightSettingEntity> getWeight_setting() {
        return weight_setting;
    }

    public String getKeySuffix() {
        return keySuffix;
    }

    public void setKeySuffix(String keySuffix) {
        this.keySuffix = keySuffix;
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
    }

    /**
     * The field initializer sets 1, and setCount replaces it with the number asked for.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Failure count. It starts at 0 and changes only through setCnt, so callers increment it by
     * reading and writing back.
     */
    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
