package com.ly.lxdr;

/**
 * The game's ad settings, as advertiseInfo receives them.
 */
public class InitEntity {

    public SplashAdSetting ad_show_launch;
    public int popup_close_redirect_prob;
    public String popup_close_redirect_url;
}
