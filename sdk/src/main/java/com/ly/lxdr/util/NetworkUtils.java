/*
 * Classifies the device's connection for request parameters. It produces a generation label, a
 * carrier label, and a connected-type code used by isMobile and isNetAvailable. getProviders
 * combines getNetWork, getNetWorkList and getProvidersName, turning an APN-style name or SIM
 * operator prefix into a numeric code and then into a label through getOperatorName. Each call
 * reads ConnectivityManager or TelephonyManager afresh; nothing is cached.
 */
package com.ly.lxdr.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import com.lordera.tm.utils.LogUtil;

public class NetworkUtils {
    //判断当前网络类型
    public static String getAPNType(Context context) {
        // No active network gives "unknow". An active type that is neither Wi-Fi nor mobile keeps
        // that value too.
        String netType = "unknow";
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();

        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // Every mobile subtype ends as at least "2G", because the final else catches the rest.
            // For example, an LTE link while roaming fails the first test, matches neither list,
            // and is reported as "2G".
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !mTelephony.isNetworkRoaming()) {
                netType = "4G";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephony.isNetworkRoaming()) {
                netType = "3G";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA && !mTelephony.isNetworkRoaming()) {
                netType = "2G";
            } else {
                netType = "2G";
            }
        }
        return netType;

    }

    //判断当前运营商，不区分2、3 、4G
    public static String getProviders(Context context) {
        String netWork = NetworkUtils.getNetWork(context);
        List<String> netWorkList = NetworkUtils.getNetWorkList(context);
        String opsName;
        // On Wi-Fi, or with no usable active network, the carrier is guessed from the other known
        // networks. With more than one distinct name, "WIFI" is dropped and the first remaining
        // name is matched. Names are deduplicated, so a list longer than one still has an entry
        // after the removal. With one name or none, the SIM operator is used instead.
        if (netWork == null || netWork.equals("WIFI")) {
            if (netWorkList.size() > 1) {
                netWorkList.remove("WIFI");
                String netStr = netWorkList.get(0);
                if (netStr.equals("3gwap") || netStr.equals("uniwap") || netStr.equals("3gnet") || netStr.equals("uninet")) {
                    opsName = "2";
                } else if (netStr.equals("cmnet") || netStr.equals("cmwap")) {
                    opsName = "1";
                } else if (netStr.equals("ctnet") || netStr.equals("ctwap") || netStr.equals("ctlte")) {
                    opsName = "3";
                } else {
                    opsName = null;
                }
            } else {
                // getProvidersName returns an int from 0 to 3, which becomes "0" to "3". "0" has
                // no case in getOperatorName and lands on "other".
                opsName = String.valueOf(NetworkUtils.getProvidersName(context));
            }
        } else {
            // On mobile the active network's name is matched directly. An unrecognised name gives
            // code "4" and so "other".
            if (netWork.equals("3gwap") || netWork.equals("uniwap") || netWork.equals("3gnet") || netWork.equals("uninet")) {
                opsName = "2";
            } else if (netWork.equals("cmnet") || netWork.equals("cmwap")) {
                opsName = "1";
            } else if (netWork.equals("ctnet") || netWork.equals("ctwap") || netWork.equals("ctlte")) {
                opsName = "3";
            } else {

                opsName = "4";
            }
        }
        return getOperatorName(opsName);
    }

    public static String getOperatorName(String opsName) {
        // Null, as produced by an unmatched name in the Wi-Fi branch, is treated like "4". Any
        // code outside 1 to 3 yields "other".
        if (opsName == null) {
            opsName = "4";
        }
        String operatorName = "other";
        switch (opsName) {
            case "1":
                operatorName = "cmcc";
                break;
            case "2":
                operatorName = "cu";
                break;
            case "3":
                operatorName = "ct";
                break;
            case "4":
                operatorName = "other";
                break;
            default:
                operatorName = "other";
                break;
        }
        return operatorName;
    }


    public static String getNetWork(Context context) {
        NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            return null;
        }
        // Wi-Fi reports its type name "WIFI". Any other type reports its extra info, the value
        // getProviders compares against the known names. Null means no active network or one that
        // is not available.
        return activeNetInfo.getTypeName().equals("WIFI") ? activeNetInfo.getTypeName() : activeNetInfo.getExtraInfo();
    }

    public static List<String> getNetWorkList(Context context) {
        // Covers every network ConnectivityManager knows, not only the active one. Nulls are
        // skipped and each name is kept once, in first-seen order.
        NetworkInfo[] activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        List<String> arr = new ArrayList<>();
        if (activeNetInfo != null) {
            for (int i = 0; i < activeNetInfo.length; i++) {
                String netstr = null;
                if (activeNetInfo[i].getTypeName().equals("WIFI")) {
                    netstr = activeNetInfo[i].getTypeName();
                } else {
                    netstr = activeNetInfo[i].getExtraInfo();
                }
                if (null != netstr && !arr.contains(netstr)) {
                    arr.add(netstr);
                }
            }
        }
        return arr;
    }

    //当前运营商
    public static int getProvidersName(Context context) {
        // Needs READ_PHONE_STATE; without it, or on any exception, the result is 0. The SIM
        // operator string is tried first, and the subscriber ID only if that is null or empty.
        // Matching prefixes select 1, 2 or 3, and anything else gives 0, including when both
        // sources are null and only the log fires.
        boolean hasPermission = DeviceUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String IMSI = telephonyManager.getSimOperator();
                if (IMSI == null || IMSI.equals("")) {
                    IMSI = telephonyManager.getSubscriberId();
                }
                if (IMSI == null || IMSI.equals("")) {
                    LogUtil.i("llll", "未检测到sim卡信息!");
                }
                if (IMSI != null) {
                    if (IMSI.startsWith("46000") || IMSI.startsWith("46002"))//中国移动
                    {
                        return 1;
                    } else if (IMSI.startsWith("46001"))//中国联通
                    {
                        return 2;
                    } else if (IMSI.startsWith("46003"))//中国电信
                    {
                        return 3;
                    } else {
                        return 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public static boolean isMobile(Context context) {
        // True only when getNetType reports a connected mobile link, which happens only while
        // Wi-Fi is not connected.
        return "1".equals(getNetType(context)[0]);
    }

    /**
     * 用来判断网络连接是否已连接
     *
     * @param context
     * @return
     */
    public static boolean isNetAvailable(Context context) {
        // Connected means code "1" or "2" from getNetType. "Unknown", which also covers a missing
        // ACCESS_NETWORK_STATE permission, counts as not connected.
        if ("1".equals(getNetType(context)[0]) || "2".equals(getNetType(context)[0])) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取网络类型
     *
     * @return 1：表示 数据链接； 2：表示WIFI连接； Unknown:表示没有网络链接
     */
    public static String[] getNetType(Context context) {
        // Slot 0 holds the code and slot 1 the mobile subtype name, for example {"1", "LTE"} on a
        // connected LTE link; Wi-Fi leaves slot 1 as "Unknown". Without ACCESS_NETWORK_STATE, with
        // no service, when nothing is connected, or on an exception, both slots stay "Unknown".
        String[] netType = {"Unknown", "Unknown"};
        try {

            int permission = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());

            if (permission != PackageManager.PERMISSION_GRANTED) {
                netType[0] = "Unknown";
                return netType;
            }
            ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectManager == null) {
                netType[0] = "Unknown";
                return netType;
            }
            // Wi-Fi is checked before mobile, so when both are connected the result is "2".
            NetworkInfo info = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                netType[0] = "2";
                return netType;
            }
            info = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                netType[0] = "1";
                netType[1] = info.getSubtypeName();
                return netType;
            }
        } catch (Exception e) {
            return netType;

        }
        return netType;
    }


}
