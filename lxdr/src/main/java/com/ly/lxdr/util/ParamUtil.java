/*
 * Assembles the device and app fields sent with requests, either as a query string or as a map.
 * Both read identity from DeviceUtils and network data from NetworkUtils. The query string also
 * carries the position GpsUtil stored and transforms device identifiers according to the running
 * package. The map always holds raw identifiers and no position.
 */
package com.ly.lxdr.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.tortelix.jhsdk.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;
import com.lordera.tm.utils.SharedPreferencesUtil;

public class ParamUtil {

    public static String getParem(Context context) {
        StringBuffer Parem = new StringBuffer();
        String channel = WalleChannelReader.getChannel(context);

        // GpsUtil stores this as "longitude,latitude". For example, "116.4,39.9" splits into lon
        // 116.4 and lat 39.9, and an empty value sends 0 for both.
        String location = (String) SharedPreferencesUtil.getData(context, "LOCATION", "");
        String lon = TextUtils.isEmpty(location) ? "0" : location.split(",")[0];
        String lat = TextUtils.isEmpty(location) ? "0" : location.split(",")[1];

        Parem.append("ver=").append(DeviceUtils.getVersionName(context));
        Parem.append("&dn=").append(DeviceUtils.getDeviceName());
        Parem.append("&db=").append(DeviceUtils.getDeviceBrand());
        Parem.append("&ov=").append(DeviceUtils.getOsVersoin());
        // The identifier form depends on the running package. In com.ly.lxdr, device ID, Android
        // ID and MAC are sent as read. In com.lx.lxdr, each value with "_jisu" appended goes
        // through MD5Utils.GetMD5Code. Any other package passes each value followed by "_" and its
        // own package name, so the same device yields different values per app.
        if ("com.ly.lxdr".equals(context.getPackageName())){
            // A null identifier from DeviceUtils is appended as the text "null".
            Parem.append("&sn=").append(DeviceUtils.getDeviceId(context));
            Parem.append("&aid=").append(DeviceUtils.getAndroidId(context));
            Parem.append("&mac=").append(DeviceUtils.getMacAddress(context));
        }else if ("com.lx.lxdr".equals(context.getPackageName())){
            Parem.append("&sn=").append(MD5Utils.GetMD5Code(DeviceUtils.getDeviceId(context) + "_jisu"));
            Parem.append("&aid=").append(MD5Utils.GetMD5Code(DeviceUtils.getAndroidId(context) + "_jisu"));
            Parem.append("&mac=").append(MD5Utils.GetMD5Code(DeviceUtils.getMacAddress(context) + "_jisu"));
        }else {
            Parem.append("&sn=").append(MD5Utils.GetMD5Code(DeviceUtils.getDeviceId(context) + "_" + context.getPackageName()));
            Parem.append("&aid=").append(MD5Utils.GetMD5Code(DeviceUtils.getAndroidId(context) + "_" + context.getPackageName()));
            Parem.append("&mac=").append(MD5Utils.GetMD5Code(DeviceUtils.getMacAddress(context) + "_" + context.getPackageName()));
        }

        Parem.append("&os=").append("android");
        Parem.append("&qemu=").append("0");
        // An APK with no channel written into it reports "ceshi".
        Parem.append("&from_channel=").append(TextUtils.isEmpty(channel) ? "ceshi" : channel);
        Parem.append("&serialno=").append(DeviceUtils.getSerialno());
        // Contains the generation label ("wifi", "4G", "3G", "2G" or "unknow"). The next field is
        // the carrier label from NetworkUtils.getProviders.
        Parem.append("&network=").append(NetworkUtils.getAPNType(context));
        Parem.append("&bundleid=").append(context.getPackageName());
        Parem.append("&mno=").append(NetworkUtils.getProviders(context));
        Parem.append("&shumei_device_id=");

        Parem.append("&longitude=").append(lon);
        Parem.append("&latitude=").append(lat);
        return Parem.toString();
    }

    /**
     * Has the same keys except the position fields and the fixed qemu and empty shumei_device_id
     * fields. sn, aid and mac are left untransformed whatever the package.
     */
    public static Map<String, String> getParamMap(Context context) {
        Map<String, String> map = new HashMap<>();
        String channel = WalleChannelReader.getChannel(context);
        map.put("ver", DeviceUtils.getVersionName(context));
        map.put("dn", DeviceUtils.getDeviceName());
        map.put("db", DeviceUtils.getDeviceBrand());
        // The SDK level is an int, so it is turned into a string by concatenation.
        map.put("ov", DeviceUtils.getOsVersoin() + "");
        map.put("sn", DeviceUtils.getDeviceId(context));
        map.put("aid", DeviceUtils.getAndroidId(context));
        map.put("os", "android");
        map.put("mac", DeviceUtils.getMacAddress(context));
        map.put("from_channel", TextUtils.isEmpty(channel) ? "ceshi" : channel);
        map.put("serialno", DeviceUtils.getSerialno());
        map.put("network", NetworkUtils.getAPNType(context));
        map.put("bundleid", context.getPackageName());
        map.put("mno", NetworkUtils.getProviders(context));
        return map;
    }
}
