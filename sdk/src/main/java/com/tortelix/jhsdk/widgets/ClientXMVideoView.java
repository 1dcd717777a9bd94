/*
 * A FrameLayout typed as IXMVideoView that declares no members of its own beyond a Context
 * constructor.
 */
package com.tortelix.jhsdk.widgets;

import android.content.Context;
import android.widget.FrameLayout;

import com.xinmeng.shadow.base.IXMVideoView;

/**
 * 新盟 SDK 视频广告用的视频 view
 */
public class ClientXMVideoView extends FrameLayout implements IXMVideoView {

    public ClientXMVideoView(Context context) {
        super(context);
    }
}
