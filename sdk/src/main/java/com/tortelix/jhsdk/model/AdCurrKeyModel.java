/*
 * Chooses which union slot id (ad key) of an AdModel to show next, and counts the impression for
 * it. getCurrKey(Context, AdModel) stores the context and handles a single key directly. Otherwise
 * it sorts the keys into three ecpm groups. The group overload tries those groups in an order set
 * by the model's key level, and the private overload picks a key within a group by weighted random
 * draw. Per-key impression counts go through AdRequestClkTimeUtil, and the static oldKey holds the
 * last key returned.
 */
package com.tortelix.jhsdk.model;

import android.content.Context;

import com.tortelix.jhsdk.utils.AdRequestClkTimeUtil;
import com.tortelix.jhsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 广告正在显示KEY
 */
public class AdCurrKeyModel {

    /**
     * Static, so it is shared by every instance. It is set whenever a key is returned. Only the
     * weighted multi-key path compares against it, and there a match counts as unavailable unless
     * no other key in the group can be used.
     */
    private static String oldKey;
    /**
     * Set by getCurrKey(Context, AdModel) and used by the other overloads to read and save counts,
     * so that method must run on this instance before the group overload is called.
     */
    private Context context;


    /**
     * 拿到当前正在显示的key
     * @param context
     * @param adModel
     * @return
     */
    public String getCurrKey(Context context, AdModel adModel) {
        this.context = context;
        List<AdKey> adKeys = adModel.getKey_list();

        if (adKeys == null || adKeys.size() == 0) {//无Key
            LogUtils.print("未配置key");
            return null;
        }

        LogUtils.print("广告key size:" + adKeys.size());
        // With one key there is no weighting and no check against oldKey; only a non-zero
        // impression limit can refuse it. Example: with limit 3 and a stored count of 3 the result
        // is null; with a count of 2, the count is saved as 3 and the key is returned.
        if (adKeys.size() == 1) {
            AdKey adKey = adKeys.get(0);
            String currKey = adKey.getUnion_slot_id();
            int unionSlotIdCount = AdRequestClkTimeUtil.getKeyImpressCount(context, currKey);
            if (unionSlotIdCount >= adKey.getImpress_limit() && adKey.getImpress_limit() != 0) {
                return null;
            }

            oldKey = currKey;

            unionSlotIdCount++;
            LogUtils.print(currKey + " 曝光次数:" + unionSlotIdCount);
            AdRequestClkTimeUtil.saveKeyImpressCount(context, currKey, unionSlotIdCount);
            AdRequestClkTimeUtil.saveAdTypeImpressCount(context, adModel.getAd_type());
            LogUtils.print("广告key:" + currKey);
            return adKeys.get(0).getUnion_slot_id();
        }

        List<AdKey> highKeysList = new ArrayList<>();//高优
        List<AdKey> mediumKeysList = new ArrayList<>();//中优
        List<AdKey> lowKeysList = new ArrayList<>();//低优

        // Level 1 goes to low, 2 to medium, and 0 and 3 to high. Keys with any other level are
        // left out of every group and can never be chosen here.
        for (int i = 0; i < adKeys.size(); i++) {
            AdKey adKey = adKeys.get(i);
            int ecpmLeval = adKey.getEcpm_level();
            switch (ecpmLeval) {
                case 1:
                    lowKeysList.add(adKey);
                    break;
                case 2:
                    mediumKeysList.add(adKey);
                    break;
                case 0:
                case 3:
                    highKeysList.add(adKey);
                    break;
                default:
                    break;
            }
        }

        LogUtils.print("size highKeysList:" + highKeysList.size() + " mediumKeysList:" + mediumKeysList.size() + " lowKeysList:" + lowKeysList.size());
        int currLevel = adModel.getKey_level();
        String currKey = getCurrKey(adModel.getUnion_id(), adModel.getAd_type(), highKeysList, mediumKeysList, lowKeysList, currLevel);
        LogUtils.print("广告key:" + currKey);
        return currKey;
    }

    /**
     * 根据优先级拿到key
     * @param unionId
     * @param ad_type
     * @param highKeysList
     * @param mediumKeysList
     * @param lowKeysList
     * @param currLevel
     * @return
     */
    public String getCurrKey(int unionId, int ad_type, List<AdKey> highKeysList, List<AdKey> mediumKeysList, List<AdKey> lowKeysList, int currLevel) {
        LogUtils.print("默认轮播组别:" + currLevel);
        String currKey = null;
        // The chosen group is tried first, then the others in a fixed order, and the first
        // non-null key wins. Level 1 tries low, medium, high; level 2 tries medium, low, high;
        // levels 0 and 3 try high, medium, low. Any other level returns null without trying a
        // group.
        switch (currLevel) {
            case 1://低优先级
                currKey = getCurrKey(unionId, ad_type, lowKeysList);
                if (currKey != null) {
                    return currKey;
                }
                currKey = getCurrKey(unionId, ad_type, mediumKeysList);
                if (currKey != null) {
                    return currKey;
                }
                currKey = getCurrKey(unionId, ad_type, highKeysList);
                if (currKey != null) {
                    return currKey;
                }
                break;
            case 2://中优先级
                currKey = getCurrKey(unionId, ad_type, mediumKeysList);
                if (currKey != null) {
                    return currKey;
                }
                currKey = getCurrKey(unionId, ad_type, lowKeysList);
                if (currKey != null) {
                    return currKey;
                }
                currKey = getCurrKey(unionId, ad_type, highKeysList);
                if (currKey != null) {
                    return currKey;
                }
                break;
            case 0://高优先级
            case 3:
                currKey = getCurrKey(unionId, ad_type, highKeysList);
                if (currKey != null) {
                    return currKey;
                }
                currKey = getCurrKey(unionId, ad_type, mediumKeysList);
                if (currKey != null) {
                    return currKey;
                }
                currKey = getCurrKey(unionId, ad_type, lowKeysList);
                if (currKey != null) {
                    return currKey;
                }
                break;
            default:
                break;
        }
        return currKey;
    }

    /**
     * 按权重随机
     * 在keys中获取当前正在显示的key值
     * @param unionId
     * @param ad_type
     * @param keys
     * @return
     */
    private String getCurrKey(int unionId, int ad_type, List<AdKey> keys) {
        if (keys == null || keys.size() == 0) {
            return null;
        }

        int totalWeight = 0;

        // A lone key skips the draw and the oldKey check, so only its impression limit can refuse
        // it.
        if (keys.size() == 1) {//组内只有一个key
            AdKey adKey = keys.get(0);
            String unionSlotId = adKey.getUnion_slot_id();
            int unionSlotIdCount = AdRequestClkTimeUtil.getKeyImpressCount(context, unionSlotId);
            LogUtils.print(unionSlotId + " 曝光次数:" + unionSlotIdCount);
            if (unionSlotIdCount >= adKey.getImpress_limit() && adKey.getImpress_limit() != 0) {//曝光限制
                return null;
            }

            oldKey = unionSlotId;

            unionSlotIdCount++;
            LogUtils.print(unionSlotId + " 曝光次数:" + unionSlotIdCount);
            AdRequestClkTimeUtil.saveKeyImpressCount(context, unionSlotId, unionSlotIdCount);
            AdRequestClkTimeUtil.saveAdTypeImpressCount(context, ad_type);
            return unionSlotId;
        }

        for (AdKey adKey : keys) {
            totalWeight += adKey.getWeight();
        }
        // The draw lies in 1..totalWeight. If all weights are 0 it stays 0, and the loop below
        // stops on the first key.
        int randomNumber = 0;
        if (totalWeight > 0) {
            Random random = new Random();
            randomNumber = random.nextInt(totalWeight) + 1;
        }
        int num = 0;
        AdKey tempAdKey = null;
        // Walks the running sum of weights and stops at the first key whose sum reaches the draw.
        // Example: weights 2, 3, 5 give a total of 10; a draw of 4 passes 2, stops at 5 and picks
        // the second key.
        for (AdKey adKey : keys) {
            num += adKey.getWeight();
            tempAdKey = adKey;
            if (num >= randomNumber) {
                break;
            }
        }
        String currKey = tempAdKey.getUnion_slot_id();
        int unionSlotIdCount = AdRequestClkTimeUtil.getKeyImpressCount(context, currKey);
        // The drawn key is rejected if it has reached a non-zero limit or equals the last key
        // returned.
        if ((unionSlotIdCount >= tempAdKey.getImpress_limit() && tempAdKey.getImpress_limit() != 0) || currKey.equals(oldKey)) {//当前key达到限制
            // If the whole group is spent, null sends the caller on to the next group.
            if (changeGroup(keys)) {//当前组曝光已用完
                return null;
            } else {
                if (unionSlotIdCount >= tempAdKey.getImpress_limit() && tempAdKey.getImpress_limit() != 0) {
                    // This removes the key from the caller's list, which is mutated by the retry.
                    // A key rejected only for repeating is not removed; the other keys are tried,
                    // and it is used if none of them is available.
                    keys.remove(tempAdKey);
                    return getCurrKey(unionId, ad_type, keys);
                }
                // A copy keeps the repeated key in the caller's list. The recursion ends because
                // each call works on a shorter list.
                List<AdKey> otherKeys = new ArrayList<>(keys);
                otherKeys.remove(tempAdKey);
                String otherKey = getCurrKey(unionId, ad_type, otherKeys);
                if (otherKey != null) {
                    return otherKey;
                }
                // No other key was available, so the repeated key is used after all and its count
                // is raised.
                oldKey = currKey;
                unionSlotIdCount++;
                AdRequestClkTimeUtil.saveKeyImpressCount(context, currKey, unionSlotIdCount);
                AdRequestClkTimeUtil.saveAdTypeImpressCount(context, ad_type);
                return currKey;
            }
        } else {
            oldKey = currKey;
            unionSlotIdCount++;
            AdRequestClkTimeUtil.saveKeyImpressCount(context, currKey, unionSlotIdCount);
            AdRequestClkTimeUtil.saveAdTypeImpressCount(context, ad_type);
            return currKey;
        }
    }

    /**
     * 判断当前组的曝光次数是否已达到总限制
     * @param keys
     * @return
     */
    private boolean changeGroup(List<AdKey> keys) {
        // Sums the limits and stored counts over the group, and reports it spent once the total
        // count reaches the total limit. Example: limits 5 and 5 with counts 5 and 4 give 9 < 10,
        // so the result is false even though the first key is full.
        int adKeyImpressLimit = 0;
        int adKeyImpressCount = 0;
        boolean isOk = false;
        for (AdKey adKey : keys) {
            // An unlimited key (limit 0) never runs out, so neither does its group.
            if (adKey.getImpress_limit() == 0) {
                return false;
            }
            adKeyImpressLimit += adKey.getImpress_limit();
            adKeyImpressCount += AdRequestClkTimeUtil.getKeyImpressCount(context, adKey.getUnion_slot_id());
        }
        if (adKeyImpressLimit <= adKeyImpressCount) {
            isOk = true;
        }
        return isOk;
    }
}
