/*
 * Single-method callback that hands one NativeAdModel to its implementer.
 */
package com.ly.lxdr.callback;

import com.tortelix.jhsdk.model.natives.NativeAdModel;

/**
 * @ClassName: AdCallBack
 * @PackageName: com.ly.lxdr.callback
 */
public interface AdCallBack {
    void callBack(NativeAdModel model);
}
