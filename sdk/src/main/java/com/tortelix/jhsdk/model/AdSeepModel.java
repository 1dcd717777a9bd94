/*
 * Chooses a union for a seep round from the seep settings, or returns null when none is needed or
 * none is left. getUnion records the mode and dispatches on it. The random and local-carousel
 * paths both skip entries whose stored seep status for this slot is 1, removing them from the
 * list. They save a status for the entry they return, so each union is handed out once per round.
 */
package com.tortelix.jhsdk.model;

import android.content.Context;

import com.tortelix.jhsdk.model.entity.request.basesetting.SeepDataEntity;
import com.tortelix.jhsdk.model.entity.request.basesetting.SeepSettingEntity;
import com.tortelix.jhsdk.utils.AdRequestClkTimeUtil;
import com.tortelix.jhsdk.utils.LogUtils;

import java.util.List;
import java.util.Random;

/**
 * 渗透逻辑
 */

public class AdSeepModel {

    /**
     * 轮播
     */
    public final static int MODE_CAROUSEL = 1;
    /**
     * Both fields are set by getUnion. getMode is only meaningful after getUnion has run.
     */
    private Context context;
    private int mode;

    /**
     * 判断是否需要渗透
     */
    public SeepDataEntity getUnion(Context context, String slotId, SeepSettingEntity seepSettingEntity) {
        this.context = context;
        List<SeepDataEntity> seepDataEntities = seepSettingEntity.getSeep_data();
        // mode is stored before the switch, so getMode reports even a carousel or unknown mode
        // after a null result.
        mode = seepSettingEntity.getMode();
        LogUtils.print("渗透方式：" + mode);
        switch (seepSettingEntity.getMode()) {
            case AdSeepModel.MODE_CAROUSEL:
                LogUtils.print("渗透 轮播");
                return null;
            case 2:
                LogUtils.print("渗透 随机");
                return getUnionByWeight(seepDataEntities, slotId);
            case 3:
                LogUtils.print("渗透 本地轮播");
                return getUnionByLocalCarousel(seepDataEntities, slotId);
        }
        LogUtils.print("错误的渗透方式");
        return null;
    }

    /**
     * 随机获取渗透
     * @param seepDataEntities
     * @return
     */
    private SeepDataEntity getUnionByWeight(List<SeepDataEntity> seepDataEntities, String slotId) {
        if (seepDataEntities == null || seepDataEntities.size() == 0) {
            LogUtils.print("getUnionByWeight list null");
            return null;
        }
        Random random = new Random();
        // Each remaining entry is equally likely, and entry weights are not read.
        int pos = random.nextInt(seepDataEntities.size());
        SeepDataEntity seepDataEntity = seepDataEntities.get(pos);
        int unionId = seepDataEntity.getUnion_id();
        String unionIdStr = unionId + "";
        int currStatus = AdRequestClkTimeUtil.getSeepStatus(context, slotId, unionIdStr);
        if (currStatus == 1) {//本轮已渗透
            // The settings' own list shrinks in place, so later calls on the same list no longer
            // see this entry. Once every entry is removed, the call returns null.
            seepDataEntities.remove(seepDataEntities.get(pos));
            return getUnionByWeight(seepDataEntities, slotId);
        }
        AdRequestClkTimeUtil.saveSeepStatus(context, slotId, unionIdStr);
        return seepDataEntities.get(pos);
    }

    /**
     * 根据本地轮播获取渗透
     * @param seepDataEntities
     * @return
     */
    private SeepDataEntity getUnionByLocalCarousel(List<SeepDataEntity> seepDataEntities, String slotId) {
        if (seepDataEntities == null || seepDataEntities.size() == 0) {
            return null;
        }

        SeepDataEntity seepDataEntity = null;
        // Always takes the entry at the head of the list, so the order in the settings fixes the
        // carousel order. Example: with A already seeped and B not, A is removed and B is
        // returned.
        for (SeepDataEntity seepDataEntity2 : seepDataEntities) {
            seepDataEntity = seepDataEntity2;
            break;
        }

        String unionIdStr = seepDataEntity.getUnion_id() + "";
        int currStatus = AdRequestClkTimeUtil.getSeepStatus(context, slotId, unionIdStr);
        if (currStatus == 1) {//本轮已渗透
            seepDataEntities.remove(seepDataEntity);
            return getUnionByLocalCarousel(seepDataEntities, slotId);
        } else {
            AdRequestClkTimeUtil.saveSeepStatus(context, slotId, unionIdStr);
            return seepDataEntity;
        }
    }

    /**
     * 获取渗透方式
     * @return
     */
    public int getMode() {
        return this.mode;
    }
}
