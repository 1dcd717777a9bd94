package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA/MIIT OAID SDK's MdidSdk, not the real SDK: answers as MdidSdkHelper does.
 */
public class MdidSdk {

    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(context, false, listener);
    }
}
