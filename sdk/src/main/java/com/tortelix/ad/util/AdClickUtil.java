package com.tortelix.ad.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortelix.ad.model.ADEntity;
import com.tortelix.ad.module.AdActivity;
import com.tortelix.ad.module.DownUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles a click on an own ad: fills the coordinate macros of the click URL and the click reports,
 * reports the click, then tries the deeplink; if there is none or it fails, a download ad
 * (interaction_type 2) starts the download service and any other ad opens its landing page.
 */
public class AdClickUtil {
    public static boolean adshow;
    public static boolean deeplinksuccess;
    public static boolean deeplinkfail;

    public static void onAdClick(Context context, ADEntity entity, float downX, float downY, float upX, float upY) {
        if (entity.report_click != null) {
            List<String> clicks = new ArrayList<>();
            for (String url : entity.report_click) {
                clicks.add(replaceMacros(url, downX, downY, upX, upY));
            }
            ReportUtil.reprot(clicks);
        }
        if (!TextUtils.isEmpty(entity.deeplink_url) && openDeeplink(context, entity)) {
            return;
        }
        if (TextUtils.isEmpty(entity.click_url)) {
            return;
        }
        String clickTemplate = entity.click_url;
        entity.click_url = replaceMacros(clickTemplate, downX, downY, upX, upY);
        Bundle bundle = new Bundle();
        if (entity.interaction_type == 2) {
            Intent intent = new Intent(context, DownUtil.class);
            bundle.putParcelable("AD_ENTITY", entity);
            intent.putExtra("test", bundle);
            context.startService(intent);
        } else {
            Intent intent = new Intent(context, AdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("URL", entity.click_url);
            bundle.putParcelable("ADENTITY", entity);
            intent.putExtra("ADENTITY", bundle);
            context.startActivity(intent);
        }
        entity.click_url = clickTemplate;
    }

    /**
     * Opens deeplink_url with ACTION_VIEW and reports success or failure, each once per ad and
     * click.
     */
    private static boolean openDeeplink(Context context, ADEntity entity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.deeplink_url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            if (!entity.isDeeplinkSuccess) {
                entity.isDeeplinkSuccess = true;
                deeplinksuccess = true;
                ReportUtil.reprot(entity.report_deeplink_success);
            }
            return true;
        }
        if (!entity.isDeeplinkFail) {
            entity.isDeeplinkFail = true;
            deeplinkfail = true;
            ReportUtil.reprot(entity.report_deeplink_fail);
        }
        return false;
    }

    /**
     * __DOWN_X__, __DOWN_Y__, __UP_X__ and __UP_Y__ become the touch coordinates in whole pixels.
     */
    static String replaceMacros(String url, float downX, float downY, float upX, float upY) {
        if (url == null) {
            return null;
        }
        return url.replace("__DOWN_X__", String.valueOf((int) downX))
                .replace("__DOWN_Y__", String.valueOf((int) downY))
                .replace("__UP_X__", String.valueOf((int) upX))
                .replace("__UP_Y__", String.valueOf((int) upY));
    }
}
