/*
 * Supplies the XM ad library with video views: each get call builds a new ClientXMVideoView bound
 * to the given context.
 */
package com.tortelix.jhsdk.providers;

import android.content.Context;

import com.xinmeng.shadow.base.IXMVideoView;
import com.xinmeng.shadow.base.IXMVideoViewSupplier;
import com.tortelix.jhsdk.widgets.ClientXMVideoView;

public class ClientXMVideoViewSupplier implements IXMVideoViewSupplier {

    @Override
    public IXMVideoView get(Context context) {
        return new ClientXMVideoView(context);
    }
}
