/*
 * Tab title for a MagicIndicator navigator. On top of the base color change, it scales the text
 * between minScale and full size as a page scrolls, and it bolds the selected title.
 */
package com.ly.kuaitao.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * A minScale of 0.875 makes an unselected title 87.5% of full size.
     */
    private float minScale = 0.875f;

    public MyScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows linearly from minScale at 0 to 1 at full entry. For example, at 0.5 the scale is
        // 0.875 + 0.125 × 0.5 = 0.9375.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter: the scale is 1 at 0 and falls to minScale at 1.
        setScaleX((minScale - 1.0f) * leavePercent + 1.0f);
        setScaleY((minScale - 1.0f) * leavePercent + 1.0f);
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
        return minScale;
    }

    /**
     * The value is not range-checked. It applies from the next onEnter or onLeave.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
