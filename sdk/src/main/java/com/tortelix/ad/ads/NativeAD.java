/*
 * Reports impressions and starts click handling for ads the app draws itself. recordImpression
 * fires an ad's impression URLs at most once per entity, using the entity's show flag. handleClick
 * hands the touch points to AdClickUtil.
 */
package com.tortelix.ad.ads;

import android.content.Context;

import com.tortelix.ad.model.ADEntity;
import com.tortelix.ad.util.AdClickUtil;
import com.tortelix.ad.util.ReportUtil;

/**
 * Self-render native ads: the caller draws the NativeADEntity itself; impressions and clicks come
 * back here.
 */
public class NativeAD {
    private Context mContext;

    public NativeAD(Context context) {
        mContext = context.getApplicationContext();
    }

    public void recordImpression(ADEntity adEntity) {
        if (!adEntity.isAdIsShow()) {
            adEntity.setAdIsShow(true);
            ReportUtil.reprot(adEntity.report_impress);
        }
    }

    public void handleClick(ADEntity entity, Location location) {
        // Clears the static results of an earlier click. openDeeplink sets one of them again only
        // the first time this ad's deeplink opens or fails.
        AdClickUtil.deeplinkfail = false;
        AdClickUtil.deeplinksuccess = false;
        AdClickUtil.onAdClick(mContext, entity, location.down_x, location.down_y, location.up_x, location.up_y);
    }
}
