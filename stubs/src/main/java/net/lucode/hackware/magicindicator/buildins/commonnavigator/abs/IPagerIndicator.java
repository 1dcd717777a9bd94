package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Replacement for MagicIndicator's IPagerIndicator, written from this project's calls: the mark
 * drawn under the titles, which follows the pager.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views, laid out in order, under which the indicator is drawn. */
    void onPositionDataProvide(List<View> titleViews);
}
