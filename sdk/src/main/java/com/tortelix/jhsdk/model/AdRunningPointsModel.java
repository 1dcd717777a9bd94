/*
 * Picks one ad model through a points race. Each round adds a model's weight to its stored points,
 * and the first model holding 100 or more wins and loses 100 of them. runningPoints drives the
 * rounds through weighted and finished, looks the winner up with getAdModelByUnionId, and checks
 * it against the takedown settings. weighted calls meetWeighted for the optional bonus weights.
 * Points, click counts, request times and impression counts are kept through AdRequestClkTimeUtil,
 * so the race carries over between calls. The context field must be set by runningPoints before
 * any helper runs.
 */
package com.tortelix.jhsdk.model;

import android.content.Context;

import com.tortelix.jhsdk.model.entity.request.basesetting.BaseSettingEntity;
import com.tortelix.jhsdk.model.entity.request.basesetting.RootSettingEntity;
import com.tortelix.jhsdk.model.entity.request.weightsetting.LimitEntity;
import com.tortelix.jhsdk.model.entity.request.weightsetting.WeightSettingEntity;
import com.tortelix.jhsdk.utils.AdRequestClkTimeUtil;
import com.tortelix.jhsdk.utils.LogUtils;
import com.tortelix.jhsdk.utils.TimeUtils;

import java.util.List;

/**
 * 跑分逻辑
 */

public class AdRunningPointsModel {

    /**
     * Set by runningPoints and read by all helper methods.
     */
    private Context context;
    /**
     * 跑分
     *
     * @param context
     * @param adModels
     */
    public AdModel runningPoints(Context context, List<AdModel> adModels) {
        this.context = context;
        if (adModels == null || adModels.size() == 0) {
            return null;
        }

        //若只有一个代码位 则直接返回
        if(adModels.size() == 1){
            // A single model is returned without scoring or any takedown check.
            return adModels.get(0);
        }

        // Up to 5 winners are tried. Each winner that meets the takedown conditions and has mode2
        // other than 1 causes another round. After 5 such rounds the result is null.
        for (int i = 0; i < 5; i++) {
            // state holds the winning union id, or 0 when no model has reached 100 yet.
            int state;
            List<AdModel> adModelList;
            // Weighting repeats until some model's stored points reach 100, or stops when a round
            // raises no model's points (weighted returns null), since none can reach 100 then.
            do {
                //为广告代码位加权
                adModelList = weighted(adModels);
                //筛选出第一个跑到100分的
                state = finished(adModelList);
                //如果跑到100分则跳出循环，选择能跑到100分的代码位
            } while (state == 0 && adModelList != null);

            // Reached when a round raised no points, for example when every model has weight 0,
            // has used its click limit or is cooling down, so no model could ever reach 100.
            if (state == 0) {
                return null;
            }

            //找到跑的最快的代码位
            AdModel adModel = getAdModelByUnionId(adModels, state);
            //如果该代码位不满足下架要求则选取实际返回
            int adTypeImpressCount = AdRequestClkTimeUtil.getAdTypeImpressCount(context, adModel.getAd_type());
            //获取基础设置
            RootSettingEntity rootSettingEntity = adModel.getBase_setting().getRoot_setting();

            // Without root settings there are no takedown conditions, so the winner is returned as
            // it is.
            if (rootSettingEntity == null) {
                return adModel;
            }

            // register_day is in seconds and is converted to milliseconds. accessTime is the
            // number of days since registration.
            double accessTime = TimeUtils.getTimeSpanByNow2Day(adModel.getRegister_day() * 1000L);
            //在设定范围内则不满足下架条件
            if ((adTypeImpressCount < rootSettingEntity.getImpress_num()) || rootSettingEntity.getRegister_day() == 0 || !(accessTime >= rootSettingEntity.getRegister_day())) {
                // The winner is kept if its ad type has fewer impressions than impress_num, if the
                // register_day setting is 0, or if fewer days than that setting have passed.
                // Example: impress_num 10, setting 3, 12 impressions and 5 days passed meets every
                // takedown condition, so this return is skipped.
                return adModel;
            }

            //判断是否需要反投放设置
            if (adModel.getBase_setting().getMode2() == 1) {
                // With mode2 1 a winner that meets the takedown conditions is still returned.
                // Otherwise another race runs, and this winner has already lost 100 points in
                // finished.
                return adModel;
            }
        }
        // Five winners in a row met the takedown conditions with mode2 not 1.
        return null;
    }

    /**
     * 根据unionId找到广告对象
     *
     * @param adModels
     * @param unionId
     * @return
     */
    private AdModel getAdModelByUnionId(List<AdModel> adModels, int unionId) {
        if (adModels == null || adModels.size() == 0) {
            return null;
        }

        for (int i = 0; i < adModels.size(); i++) {
            AdModel adModel = adModels.get(i);
            // Models are matched on union id by value, and the first match in list order is
            // returned. The impression count is read only for the log.
            if (adModel.getUnion_id() == unionId) {
                LogUtils.print("代码位:" + adModel.getSlot_id());
                //该广告位展示次数
                int adTypeImpressCount = AdRequestClkTimeUtil.getAdTypeImpressCount(context, adModel.getAd_type());
                LogUtils.i(AdCurrKeyModel.class.getSimpleName(), "type:" + adModel.getAd_type() + " 曝光次数:" + adTypeImpressCount);
                return adModel;
            }
        }


        // Not reached from runningPoints, because finished takes the id from the same list.
        return null;
    }

    /**
     * 筛选跑的最快的代码位
     *
     * @param adModels
     * @return
     */
    private int finished(List<AdModel> adModels) {
        if (adModels == null || adModels.size() == 0) {
            return 0;
        }

        float tmp = 0f;
        int unionId = 0;

        // The highest stored points lead. On a tie the earlier model in list order keeps the lead,
        // since only a strictly greater value replaces it, and a model with 0 or fewer points
        // never leads.
        for (AdModel adModel : adModels) {
            float runningPoints = AdRequestClkTimeUtil.getRunningPoints(context, adModel.getUnion_id() + "");
            if (runningPoints > tmp) {
                tmp = runningPoints;
                unionId = adModel.getUnion_id();
            }
        }

        // Only the part above 100 is kept. Example: 130 points are saved back as 30, so the extra
        // carries into the next race.
        if (tmp >= 100f) {//满足跑分要求
            AdRequestClkTimeUtil.saveRunningPoints(context, unionId + "", tmp - 100f);
            LogUtils.print("checked union:" + AdUnionModel.getUnionAppNameById(adModels, unionId) + " tmp:" + tmp);
            return unionId;
        }
        return 0;
    }

    /**
     * 广告代码位加权 如果生成数据刚跑满100积分则获取上次缓存数据,跑满多少去除多少
     * Returns null when this round raised no model's points.
     *
     * @param adModels
     * @return
     */
    private List<AdModel> weighted(List<AdModel> adModels) {
        // If any stored points are already at 100 or more, for example 230 left as 130 after a
        // win, nothing is added this round. The list goes straight to finished, which takes the
        // highest of them.
        for (int i = 0; i < adModels.size(); i++) {
            AdModel adModel = adModels.get(i);
            float runningPointTmp = AdRequestClkTimeUtil.getRunningPoints(context, adModel.getUnion_id() + "");
            if (runningPointTmp >= 100f) {
                return adModels;
            }
        }

        // Tracks whether any model's points went up this round. Without it, the do-while in
        // runningPoints could loop forever when no model can reach 100.
        boolean raised = false;
        //累加跑式算法
        for (int i = 0; i < adModels.size(); i++) {
            AdModel adModel = adModels.get(i);
            //上次缓存
            float runningPointTmp = AdRequestClkTimeUtil.getRunningPoints(context, adModel.getUnion_id() + "");
            LogUtils.print(AdUnionModel.getUnionAppNameById(adModels, adModel.getUnion_id()) + " 上次缓存" + runningPointTmp);

            //代码位设置加权
            float weight = adModel.getWeight();
            LogUtils.print(AdUnionModel.getUnionAppNameById(adModels, adModel.getUnion_id()) + " 代码位加权：" + weight);
            //加权模式
            int tactic = adModel.getTactic_type();
            LogUtils.print("加权模式" + (tactic == 1));
            // Only tactic type 1 adds the base rate and the bonus weights of matched weight
            // settings. Other tactics use the plain weight. Example: weight 10, rate 5 and one
            // matched setting of 20 give 35 per round.
            if (tactic == 1) {

                //基础积分设置
                BaseSettingEntity baseSettingEntity = adModel.getBase_setting();

                //基础加权
                float rate = baseSettingEntity.getRate();

                LogUtils.print(AdUnionModel.getUnionAppNameById(adModels, adModel.getUnion_id()) + " 基础：" + rate);
                weight += rate;

                List<WeightSettingEntity> weightSettingEntities = adModel.getWeight_setting();
                if (weightSettingEntities != null) {
                    for (WeightSettingEntity weightSettingEntity : weightSettingEntities) {
                        if (meetWeighted(adModel, weightSettingEntity)) {
                            float settingWeight = weightSettingEntity.getWeight();
                            LogUtils.print(AdUnionModel.getUnionAppNameById(adModels, adModel.getUnion_id()) + " 登陆时间&曝光次数加权：" + settingWeight);
                            weight += settingWeight;
                        }
                    }
                } else {
                    LogUtils.print("登陆时间&曝光次数加权 无");
                }
            }

            //防止加权为负
            if (weight < 0) {
                // A negative total would lower the stored points, so it is clamped to 0 and the
                // model stays where it is.
                weight = 0.0f;
            }

            float runningPoint = runningPointTmp + weight;
            int currentClickCount = AdRequestClkTimeUtil.getClickCount(context, adModel.getUnion_app_id());
            long currentTimeInterval = AdRequestClkTimeUtil.getRequestTimeLast(context, adModel.getUnion_app_id());
            long timeNow = System.currentTimeMillis();

            //点击次数限制为0或者超过限制则跑分置0
            if (adModel.getWeight() == 0 || ((adModel.getClick_num() != 0) && (currentClickCount >= adModel.getClick_num()))
                    || (timeNow != 0 && (currentTimeInterval != 0)
                    && (adModel.getTime_interval() != 0) && (currentTimeInterval != timeNow)
                    && ((timeNow - currentTimeInterval) < (adModel.getTime_interval() * 1000)))) {
                LogUtils.print("点击次数超限或权重为零或在冷却时间内");
                // A blocked model loses all its stored points, not just this round's weight.
                // Example: with time_interval 30 and a request 10000 ms ago, 10000 is less than
                // 30000, so the points become 0.
                runningPoint = 0.0f;
            }

            if (runningPoint > runningPointTmp) {
                raised = true;
            }
            // Points are saved for every model each round, even when they were reset to 0.
            AdRequestClkTimeUtil.saveRunningPoints(context, adModel.getUnion_id() + "", runningPoint);
            LogUtils.print(AdUnionModel.getUnionAppNameById(adModels, adModel.getUnion_id()) + " " + runningPoint);
        }
        // Null ends the do-while in runningPoints, because finished returns 0 for it.
        return raised ? adModels : null;
    }

    /**
     * 如果满足给予客户自定义的约定信息加权
     *
     * @param adModel
     * @param weightSettingEntity
     * @return
     */
    private boolean meetWeighted(AdModel adModel, WeightSettingEntity weightSettingEntity) {
        double accessTime = TimeUtils.getTimeSpanByNow2Day(adModel.getRegister_day() * 1000L);
        LogUtils.print("注册时间差:" + accessTime);
        LimitEntity timeLimit = weightSettingEntity.getTime_limit();
        boolean timeLimitMet = false;
        // Time sign 1 means fewer days than value_1. Sign 2 means value_1 to value_2 inclusive.
        // Any other sign means more days than value_2. Example: sign 2 with 3 and 7 and 5 days
        // passed is met.
        if (timeLimit.getSign() == 1) {
            if (accessTime < timeLimit.getValue_1()) {//入陆时间小于设定
                timeLimitMet = true;
            }
        } else {
            if (timeLimit.getSign() == 2) {//入陆时间范围
                if (accessTime >= timeLimit.getValue_1() && accessTime <= timeLimit.getValue_2()) {
                    timeLimitMet = true;
                }
            } else {
                if (accessTime > timeLimit.getValue_2()) {//入陆时间大于设定
                    timeLimitMet = true;
                }
            }
        }
        LogUtils.print("登陆时间加权" + " sign:" + timeLimit.getSign() + " value1:" + timeLimit.getValue_1() + " value2:" + timeLimit.getValue_2() + " " + timeLimitMet);

        int impressCount = AdRequestClkTimeUtil.getAdTypeImpressCount(context, adModel.getAd_type());
        // The impression check runs only after the time check passed, and both must hold for the
        // setting's weight to be added.
        if (timeLimitMet) {
            LimitEntity impressLimit = weightSettingEntity.getImpress_limit();
            boolean impressLimitMet = false;
            if (impressLimit == null || impressLimit.getSign() == 0) {//不限制
                impressLimitMet = true;
            } else if (impressLimit.getSign() == 1) {//曝光次数小于设定
                if (impressCount < impressLimit.getValue_1()) {
                    impressLimitMet = true;
                }
            } else if (impressLimit.getSign() == 2) {//曝光次数范围
                if (impressCount >= impressLimit.getValue_1()) {
                    if (impressCount <= impressLimit.getValue_2()) {
                        impressLimitMet = true;
                    }
                }
            } else {//曝光次数高于设定
                // Any sign other than 0, 1 or 2 compares against value_2 only.
                if (impressCount > impressLimit.getValue_2()) {
                    impressLimitMet = true;
                }
            }
            if (impressLimit != null) {
                LogUtils.print("曝光次数加权" + " sign:" + impressLimit.getSign() + " value1:" + impressLimit.getValue_1() + " value2:" + impressLimit.getValue_2() + " " + impressLimitMet);
            }
            //如果满足条件则加权
            if (impressLimitMet) {
                return true;
            }
        }

        return false;
    }

}
