/*
 * Picks which AdModel (union) serves the next ad from a list of candidates. A user registered
 * today may be routed by the seep settings of the first model through AdSeepModel. Otherwise, or
 * when seeping names no union and the mode is not carousel, AdRunningPointsModel.runningPoints
 * decides. The mode field keeps the seep mode of the last getUnion call, which getMode returns.
 */
package com.tortelix.jhsdk.model;

import android.content.Context;

import com.tortelix.jhsdk.model.entity.request.basesetting.BaseSettingEntity;
import com.tortelix.jhsdk.model.entity.request.basesetting.SeepDataEntity;
import com.tortelix.jhsdk.model.entity.request.basesetting.SeepSettingEntity;
import com.tortelix.jhsdk.utils.AdRequestClkTimeUtil;
import com.tortelix.jhsdk.utils.LogUtils;
import com.tortelix.jhsdk.utils.TimeUtils;

import java.util.List;

/**
 * 联盟选取
 */

public class AdUnionModel {
    /**
     * Reset to 0 by each getUnion call and changed only when seeping is allowed but returns no
     * data.
     */
    private int mode;
    /**
     * 通过渗透或跑分选取代码位
     *
     * @param context
     * @return
     */
    public AdModel getUnion(Context context, List<AdModel> adModels) {
        if (adModels == null || adModels.size() == 0) {
            return null;
        }

        // Registration day, seep state, slot id and seep settings all come from the first model.
        // register_day is in seconds, and multiplying by 1000L keeps the product in long
        // arithmetic.
        AdModel firstModel = adModels.get(0);
        long registerTimeMillis = firstModel.getRegister_day() * 1000L;
        boolean isNewuser = TimeUtils.isToday(registerTimeMillis);
        LogUtils.print("===================================");
        LogUtils.print("===================================");
        LogUtils.print("===================================");
        LogUtils.print("注册时间：" + TimeUtils.millis2String(registerTimeMillis));
        LogUtils.print("新用户：" + isNewuser);
        mode = 0;
        if (isNewuser) {
            //判断开启投放前渗透
            //获取是否完成可渗透信息
            int seepState = AdRequestClkTimeUtil.getSeepAllStatus(context, firstModel.getAd_type());
            // A state of 0 lets seeping proceed; any other value goes straight to running points.
            if (seepState == 0) {//可渗透
                //仅取1个代码位的渗透设置
                String slotId = firstModel.getSlot_id();
                BaseSettingEntity baseSettingEntity = firstModel.getBase_setting();
                AdSeepModel adSeepModel = new AdSeepModel();
                SeepSettingEntity seepSettingEntity = baseSettingEntity.getSeep_setting();
                SeepDataEntity seepDataEntity = adSeepModel.getUnion(context, slotId, seepSettingEntity);
                if (seepDataEntity != null) {//需要渗透
                    LogUtils.print("渗透");
                    // Null if no model in the list carries the union id named by the seep data.
                    return getUnionById(adModels, seepDataEntity.getUnion_id());
                } else {
                    mode = adSeepModel.getMode();
                    // Returning null with getMode equal to MODE_CAROUSEL marks carousel mode,
                    // unlike a null from an empty list.
                    if (mode == AdSeepModel.MODE_CAROUSEL) {//判断是否是轮播模式
                        return null;
                    } else {
                        LogUtils.print("跑分");
                        AdRunningPointsModel adRunningPointsModel = new AdRunningPointsModel();
                        return adRunningPointsModel.runningPoints(context, adModels);
                    }
                }

            } else {//不可渗透
                LogUtils.print("跑分");
                AdRunningPointsModel adRunningPointsModel = new AdRunningPointsModel();
                return adRunningPointsModel.runningPoints(context, adModels);
            }

        } else {//不可渗透
            AdRunningPointsModel adRunningPointsModel = new AdRunningPointsModel();
            return adRunningPointsModel.runningPoints(context, adModels);
        }
    }

    /**
     * Linear scan that returns the first model with a matching union id, or null.
     */
    public static AdModel getUnionById(List<AdModel> adModels, int unionId) {
        for (AdModel adModel : adModels) {
            if (adModel.getUnion_id() == unionId) {
                return adModel;
            }
        }
        return null;
    }

    /**
     * Returns that model's mark, or null when no model has the id.
     */
    public static String getUnionAppNameById(List<AdModel> adModels, int unionId) {
        AdModel adModel = getUnionById(adModels, unionId);
        if (adModel != null) {
            return adModel.getMark();
        }
        return null;
    }

    public int getMode() {
        return this.mode;
    }
}
