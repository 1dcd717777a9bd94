/*
 * Pager title whose text scales between mMinScale and full size as its page enters or leaves, on
 * top of the colour change from ColorTransitionPagerTitleView. It turns bold while selected.
 */
package com.lordera.tm.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 颜色和大小都渐变的标题
 */
public class MyScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Scale at the fully left position. Example: 0.75 with enterPercent 0.5 gives 0.75 + 0.25 ×
     * 0.5 = 0.875, and leavePercent 0.5 gives 1 − 0.25 × 0.5 = 0.875.
     */
    private float mMinScale = 0.75f;

    public MyScaleTransitionPagerTitleView(Context context) {
        super(context);
        // Padding is cleared and ellipsizing is turned off.
        setPadding(0,0,0,0);
        setEllipsize(null);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {   // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
