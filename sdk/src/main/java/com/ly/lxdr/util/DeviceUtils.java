/*
 * Reads device, app and display facts used to identify the device in requests: app version,
 * Android ID, model, brand, SDK level, a serial number, a device identifier and a Wi-Fi MAC
 * address. It also reports navigation-bar visibility and height. Most lookups swallow their
 * exceptions and return an empty string, null or a fixed default, so callers such as ParamUtil can
 * append the values directly. The device identifier and MAC address pick their source by API level
 * and permission, falling back step by step when a source gives nothing.
 */
package com.ly.lxdr.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.ViewConfiguration;

import com.ta.utdid2.device.UTDevice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    public static String getVersionName(Context context) {
        // Stays an empty string if the package lookup fails.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取AndroidId
     */
    public static String getAndroidId(Context context) {
        // Stays null when the lookup throws; ParamUtil then appends or hashes the text "null".
        String data = null;
        try {
            data = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String getDeviceName() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static int getOsVersoin() {
        return Build.VERSION.SDK_INT;
    }


    public static String getSerialno() {
        String serial = null;
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection. get
            // is static, so the Class passed as the receiver is ignored. Any failure, including a
            // missing class or method, leaves null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }


    public static boolean checkPermission(Context context, String permission) {
        try {
            // Asks PackageManager about this app's own package. Any exception counts as not
            // granted.
            PackageManager pm = context.getPackageManager();
            return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        try {
            // From Android Q on, the value saved under the "OAID" preference is read, with the
            // Android ID as the default, and the telephony path below is skipped entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return String.valueOf(SharedPreferencesUtil.getData(context, "OAID", getAndroidId(context)));
            }
            // Below Q with READ_PHONE_STATE, the order is phone device ID, then subscriber ID,
            // then UTDevice.getUtdid. Without the permission, or if any step throws,
            // UTDevice.getUtdid is used directly.
            boolean hasPermission = checkPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasPermission) {
                TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = phone.getDeviceId();
                // 判断imei可用,如果有直接返回,无需再判断imsi
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }

                // 判断imsi可用,sim卡上的对应用户信息
                String imsi = phone.getSubscriberId();
                if (!TextUtils.isEmpty(imsi)) {
                    return imsi;
                }

                // 判断utdid可用,如果可用直接返回
                return UTDevice.getUtdid(context);

            } else {
                String utdid = UTDevice.getUtdid(context);
                return utdid;
            }
        } catch (Exception e) {
            String utdid = UTDevice.getUtdid(context);
            return utdid;
        }
    }


    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String getMAC(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            return wifiInfo.getMacAddress();
        }
        String strMacAddr = "02:00:00:00:00:02";
        StringBuffer buf = new StringBuffer();
        // Scans the interfaces named wlan0 and formats the hardware address as upper-case hex
        // pairs. For example, bytes 0x1A,0xB2 build "1A:B2:", and the trailing colon is removed to
        // give "1A:B2".
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] MacAddress = nif.getHardwareAddress();
                // A wlan0 without a hardware address, a SocketException, or no wlan0 at all all
                // end with the fixed default string.
                if (MacAddress == null) {
                    return "02:00:00:00:00:02";
                }
                for (byte b : MacAddress) {
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                strMacAddr = buf.toString();
            }
            return strMacAddr;
        } catch (SocketException e) {
            LogUtil.i(TAG, e.getMessage());
            return "02:00:00:00:00:02";
        }
    }


    public static String getMacAddress(Context context) {
        // Picks the source by API level: below M the WifiManager connection info, on M the kernel
        // file for wlan0, and from N the network-interface scan in getMAC.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getMacDefault(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return getMacAddress();
        } else {
            return getMAC(context);
        }
    }

    private static String getMacAddress() {
        String WifiAddress = "02:00:00:00:00:02";
        // Reads only the first line of the file. If the file cannot be opened or read, the default
        // string is returned, and an empty file gives null from readLine.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            WifiAddress = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return WifiAddress;
    }

    private static String getMacDefault(Context context) {
        String mac = "02:00:00:00:00:02";
        // Returns the default for a null Context or when there is no Wi-Fi service. Returns null
        // when the connection info is unavailable or its lookup throws.
        if (context == null) {
            return mac;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return mac;
        }
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        // A non-empty address is upper-cased with a fixed locale, so the result does not depend on
        // the device language.
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    private static String getExternalCacheDir(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            File fileDir = context.getExternalCacheDir();
            if (fileDir != null && fileDir.exists()) {
                return fileDir.getPath();
            } else {
                sb.append(Environment.getExternalStorageDirectory().getPath()).append("/Android/data/").append(context.getPackageName()).append("/cache/").append(File.separator).toString();
                return sb.toString();
            }
        } catch (Exception e) {
            sb.append(Environment.getExternalStorageDirectory().getPath()).append("/Android/data/").append(context.getPackageName()).append("/cache/").append(File.separator).toString();
        }
        return sb.toString();
    }


    public static int getNavigationBarHeight(Activity activity) {
        // Returns zero when no bar is shown. Otherwise returns the platform's
        // navigation_bar_height dimension in pixels, looked up by name in the android package.
        if (!isNavigationBarShow(activity)) {
            return 0;
        }
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static boolean isNavigationBarShow(Activity activity) {
        // From API 17, the bar counts as shown when the display's real height differs from its
        // usable height; for example, 2340 real vs 2214 usable reads as shown. Older devices count
        // it as shown only when they have neither a permanent menu key nor the key code 4 that is
        // stored as back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //判断手机版本号
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        }
        boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean back = KeyCharacterMap.deviceHasKey(4);
        return !menu && !back;
    }


}
