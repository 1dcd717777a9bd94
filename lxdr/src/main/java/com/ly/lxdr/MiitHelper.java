/*
 * Obtains the device OAID through the mdid SDK and hands it to a caller-supplied listener.
 * getDeviceIds starts the SDK with this object as its identifier listener. The SDK later calls
 * OnSupport, which reads the OAID, shuts the supplier down, and forwards the value to the
 * AppIdsUpdater given in the constructor.
 */
package com.ly.lxdr;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.lordera.tm.utils.LogUtil;

public class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid);
    }

    private AppIdsUpdater _listener;
    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        int result = CallFromReflect(cxt);
        LogUtil.d(this.getClass().getSimpleName(), "return value: " + String.valueOf(result));
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With no supplier the method returns early, so the AppIdsUpdater is never called and the
        // caller gets no OAID.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();

        // The OAID string is already read, so closing the supplier here does not affect the value
        // forwarded below.
        _supplier.shutDown();

        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }
}
