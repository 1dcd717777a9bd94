/*
 * A plain FrameLayout subclass whose only constructor takes just a Context.
 */
package com.tortelix.jhsdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 横幅广告容器，横幅适配器把广告 view 放入其中
 */
public class AdViewLayout extends FrameLayout {

    public AdViewLayout(Context context) {
        super(context);
    }
}
