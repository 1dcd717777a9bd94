/*
 * Callback for NativeTempAD.requestAd: either the wrapped ad list or a failure message.
 */
package com.tortelix.ad.ads;

import com.tortelix.ad.model.NativeTempADEntity;

import java.util.List;

public interface NativeTempADLintener {
    void onSuccess(List<NativeTempADEntity> nativeAdEntities);

    void onAdFailure(String msg);
}
