package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA/MIIT OAID SDK's MdidSdkHelper, not the real SDK: no device is supported, so
 * the listener hears OnSupport(false, null) and the call returns the "device not supported" code.
 */
public class MdidSdkHelper {
    static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
