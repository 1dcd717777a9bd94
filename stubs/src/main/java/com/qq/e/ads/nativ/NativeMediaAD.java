/* Stand-in for the GDT (Tencent) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import stubs.ads.AdStandIn;

public class NativeMediaAD {

    private final String posId;
    private final NativeMediaADListener listener;

    /**
     * context and appId are dropped in this stub, while the GDT SDK uses the app id in its
     * requests.
     */
    public NativeMediaAD(Context context, String appId, String posId, NativeMediaADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here, unlike the GDT SDK, where it decides whether app downloads need confirming.
     */
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    /** Delivers count placeholder ads to onADLoaded, or onNoAD without a pos id. */
    public void loadAD(final int count) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(posId)) {
                    listener.onNoAD(new AdError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE));
                    return;
                }
                List<NativeMediaADData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new NativeMediaADData(posId, listener));
                }
                listener.onADLoaded(ads);
            }
        });
    }

    public interface NativeMediaADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeMediaADData> list);

        void onADStatusChanged(NativeMediaADData data);

        void onADError(NativeMediaADData data, AdError adError);

        void onADVideoLoaded(NativeMediaADData data);

        void onADExposure(NativeMediaADData data);

        void onADClicked(NativeMediaADData data);
    }
}
