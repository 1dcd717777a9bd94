/*
 * Plain data holder for splash-ad settings: a min/max range plus image and video weights, with no
 * logic of its own.
 */
package com.ly.lxdr;

/**
 * @ClassName: SplashAdSetting
 * @PackageName: com.ly.lxdr
 */
public class SplashAdSetting {

    public ScreenAdvertRange open_screen_advert_range;
    public int max_image_weight;
    public int max_video_weight;


    public static class ScreenAdvertRange {

        public int min;
        public int max;
    }
}
