package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's SHARE_MEDIA, not the real SDK: the type only (no share call is made
 * in this project, so no platform is named).
 */
public enum SHARE_MEDIA {
}
